/*
 * Builds the home screen: three scaled banner images, a paragraph with two phrases colored, and
 * four controls that open order, gift or call dialogs. The order and gift dialogs receive mHandler
 * and report back with WReqTable codes. The handler shows toasts and closes whichever dialog the
 * last matching click stored in mOrderDialog or mGiftDialog. The views are set up in onLoadedView,
 * from the layout that onLoadingView sets.
 */
package com.wt.parent.mobilekh.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobilekh.R;
import com.wt.parent.mobilekh.core.WGlobal;
import com.wt.parent.mobilekh.core.WReqTable;
import com.wt.parent.mobilekh.dialogs.WCallDialog;
import com.wt.parent.mobilekh.dialogs.WGiftDialog;
import com.wt.parent.mobilekh.dialogs.WOrderDialog;
import com.wt.parent.mobilekh.utils.WPictureFitXYUtils;

import org.vwork.mobile.ui.AVVirtualActivity;

/**
 * [首页]活动
 * <p/>
 * img_top 名校名师培训中心
 * <p/>
 * img_left 平台优势云集
 * <p/>
 * img_right 多重福利等你拿
 * <p/>
 * txt_index_info1
 * <p/>
 * btn_join 立即加入
 * <p/>
 * txt_package 领取礼包
 * <p/>
 * btn_consultation 立即咨询
 * <p/>
 * btn_appointment 立即预约
 */
public class WHomePageActivity extends AVVirtualActivity {

    private TextView mTxtIndexInfo1;
    private Button mBtnJoin;
    private TextView mTxtPackage;
    private Button mBtnConsultation;
    private Button mBtnAppointment;
    /**
     * Shared by the join and appointment buttons, so SUBMIT_SUC closes whichever of the two was
     * opened last.
     */
    private WOrderDialog mOrderDialog;
    private WGiftDialog mGiftDialog;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses the same start-up guard as the free screen: interruptOnCreate is called when the
        // app is not running, and super.onCreate follows either way.
        if (!WGlobal.isAppRunning()) {
            this.interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.home_page);
    }

    @Override
    protected void onLoadedView() {
        ImageView imgTop = (ImageView) findViewById(R.id.img_top);
        ImageView imgLeft = (ImageView) findViewById(R.id.img_left);
        ImageView imgRight = (ImageView) findViewById(R.id.img_right);
        mTxtIndexInfo1 = (TextView) findViewById(R.id.txt_index_info1);
        mBtnJoin = (Button) findViewById(R.id.btn_join);
        mTxtPackage = (TextView) findViewById(R.id.txt_package);
        mBtnConsultation = (Button) findViewById(R.id.btn_consultation);
        mBtnAppointment = (Button) findViewById(R.id.btn_appointment);
        Bitmap bitmapTop = BitmapFactory.decodeResource(getResources(), R.drawable.img_home_top);
        Bitmap bitmapLeft = BitmapFactory.decodeResource(getResources(), R.drawable.img_home_info1);
        Bitmap bitmapRight = BitmapFactory.decodeResource(getResources(), R.drawable.img_home_info2);
        // Each image is decoded at resource size and then passed through
        // WPictureFitXYUtils.scaleImg. The top banner gets false for the flag and the two side
        // images get true, and only the returned bitmaps are shown.
        Bitmap newBitmapTop = new WPictureFitXYUtils().scaleImg(getContext(), bitmapTop, false);
        Bitmap newBitmapLeft = new WPictureFitXYUtils().scaleImg(getContext(), bitmapLeft, true);
        Bitmap newBitmapRight = new WPictureFitXYUtils().scaleImg(getContext(), bitmapRight, true);
        imgTop.setImageBitmap(newBitmapTop);
        imgLeft.setImageBitmap(newBitmapLeft);
        imgRight.setImageBitmap(newBitmapRight);
        onBtnClick();

        // A no-argument Handler is tied to the UI thread that builds it. Dialogs given mHandler
        // report back with the WReqTable codes.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Handles start, fail, order success and gift success. SUBMIT_DEMAND_SUC has no
                // case here, so that code only reaches the base Handler.
                switch (msg.what) {
                    case WReqTable.SUBMIT_SUC:
                        Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        mOrderDialog.close();
                        break;

                    case WReqTable.SUBMIT_STA:
                        Toast.makeText(getContext(), "正在提交", Toast.LENGTH_SHORT).show();
                        break;
                    case WReqTable.SUBMIT_FAIL:
                        Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                        break;
                    case WReqTable.SUBMIT_GIFT_SUC:
                        Toast.makeText(getContext(), "恭喜您，已成功领取礼包，工作人员会尽快与您联系！", Toast.LENGTH_SHORT).show();
                        // Relies on the package click having set mGiftDialog before
                        // SUBMIT_GIFT_SUC arrives.
                        mGiftDialog.close();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // The text comes from the layout, so the phrase offsets below follow whatever string the
        // layout holds.
        String str = mTxtIndexInfo1.getText().toString();

        String phrase1 = "1000多名优秀名师";
        String phrase2 = "100000名学生";
        // Both phrases must appear verbatim in the txt_index_info1 text. If one is missing,
        // indexOf returns -1 and setSpan throws on the negative start. For example, if the text
        // begins with phrase1, its span is 0 to 10.
        int start1 = str.indexOf(phrase1);
        int end1 = start1 + phrase1.length();
        int start2 = str.indexOf(phrase2);
        // phrase2 is 9 characters long, so a start of 20 would give an end of 29.
        int end2 = start2 + phrase2.length();
        //创建一个 SpannableStringBuilder对象，为两段文字着色
        SpannableStringBuilder builder = new SpannableStringBuilder
                (str);


        // Each span uses an opaque ARGB color. SPAN_EXCLUSIVE_INCLUSIVE means text inserted right
        // after a phrase takes its color, while text inserted right before it does not.
        builder.setSpan(new ForegroundColorSpan(0xFFFC6E51), start1, end1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xFF4FC1E9), start2, end2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Replaces the plain layout text with the colored copy.
        mTxtIndexInfo1.setText(builder);

    }

    private void onBtnClick() {
        mBtnJoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "首页-立即加入");
                // Join passes "1" and appointment passes "3" to WOrderDialog, and both overwrite
                // mOrderDialog.
                mOrderDialog = new WOrderDialog(getContext(), mHandler, "1");
                showDialog(mOrderDialog);
            }
        });
        mTxtPackage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "首页-领取礼包");
                // A new WGiftDialog is built on each click and stored so that SUBMIT_GIFT_SUC can
                // close it.
                mGiftDialog = new WGiftDialog(getContext(), mHandler);
                showDialog(mGiftDialog);

            }
        });
        mBtnConsultation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "首页-立即咨询");
                // The call dialog is built without mHandler and is not kept in a field.
                WCallDialog callDialog = new WCallDialog();
                showDialog(callDialog);
            }
        });
        mBtnAppointment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "首页-立即预约");
                mOrderDialog = new WOrderDialog(getContext(), mHandler, "3");
                showDialog(mOrderDialog);

            }
        });
    }

}

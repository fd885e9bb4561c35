/*
 * Builds the free-appointment screen. It has four tiles that open an order dialog, a call dialog
 * or other screens, plus a short form that registers a parent's name and phone, optionally with a
 * grade and subject. Two popup menus fill the grade and subject buttons and record the picks in
 * mCurGrade and mCurSubject. The submit listener reads those picks to choose between a parent-only
 * request and one that carries a WDemand. Request listeners and the order dialog do not touch
 * views; they post WReqTable codes to mHandler, whose switch shows toasts, closes the dialog or
 * resets the form.
 */
package com.wt.parent.mobilekh.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobilekh.R;
import com.wt.parent.mobilekh.core.WGlobal;
import com.wt.parent.mobilekh.core.WPopMenu;
import com.wt.parent.mobilekh.core.WReqTable;
import com.wt.parent.mobilekh.dialogs.WCallDialog;
import com.wt.parent.mobilekh.dialogs.WOrderDialog;
import com.wt.parent.mobilekh.utils.VChineseStringUtil;
import com.wt.parent.model.WDemand;
import com.wt.parent.model.WParent;

import org.vwork.comm.request.AVReqTaskListener;
import org.vwork.comm.request.VReqResultContext;
import org.vwork.mobile.ui.AVVirtualActivity;

/**
 * [免费预约]活动
 * <p/>
 * lay_appointment 免费预约指定老师
 * <p/>
 * lay_consultation 快速咨询，智能匹配老师
 * <p/>
 * lay_message 给老师留言，马上有老师回复
 * <p/>
 * lay_recommend 推荐应用
 * <p/>
 * edt_name 家长姓名
 * <p/>
 * edt_phone 家长电话
 * <p/>
 * btn_grade 辅导年级
 * <p/>
 * btn_subject 辅导科目
 * <p/>
 * btn_submit 提交
 */

public class WFreeActivity extends AVVirtualActivity {
    private RelativeLayout mLayAppointment;
    private RelativeLayout mLayConsultation;
    private RelativeLayout mLayMessage;
    private RelativeLayout mLayRecommend;
    private EditText mEdtName;
    private EditText mEdtPhone;
    private Button mBtnGrade;
    private Button mBtnSubject;
    private Button mBtnSubmit;
    private WOrderDialog mOrderDialog;
    private WPopMenu mPopGrade;
    private WPopMenu mPopSubject;
    /**
     * These hold the same string arrays the popups were filled with, so a clicked item position
     * indexes straight into them.
     */
    private String[] mGradeArray;
    private String[] mSubjectArray;
    /**
     * An empty string means nothing has been picked yet. Submit treats both fields being empty as
     * the no-demand case, and only SUBMIT_DEMAND_SUC sets them back to empty.
     */
    private String mCurGrade = "";
    private String mCurSubject = "";
    /**
     * Assigned at the end of onLoadedView, after the listeners are registered. The listeners read
     * this field only when they fire, so it is already set by then.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When WGlobal reports that the app is not running, interruptOnCreate is called first.
        // super.onCreate runs afterwards in either case.
        if (!WGlobal.isAppRunning()) {
            this.interruptOnCreate();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLoadingView() {
        // Supplies the layout whose ids onLoadedView looks up; findViewById there returns null for
        // any id that R.layout.free lacks.
        setContentView(R.layout.free);
    }

    @Override
    protected void onLoadedView() {

        mLayAppointment = (RelativeLayout) findViewById(R.id.lay_appointment);
        mLayConsultation = (RelativeLayout) findViewById(R.id.lay_consultation);
        mLayMessage = (RelativeLayout) findViewById(R.id.lay_message);
        mLayRecommend = (RelativeLayout) findViewById(R.id.lay_recommend);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        mBtnGrade = (Button) findViewById(R.id.btn_grade);
        mBtnSubject = (Button) findViewById(R.id.btn_subject);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);

        // The name is capped at 5 characters while typing. The phone is capped at 11, and submit
        // also rejects anything shorter, so only exactly 11 characters pass; a 10-character phone,
        // for example, gets the length toast.
        mEdtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        mEdtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mGradeArray = getResources().getStringArray(R.array.grade_item);
        mSubjectArray = getResources().getStringArray(R.array.subject_item);
        // Each popup gets its own menu filled from the matching array, so row order in the menu
        // equals array order.
        mPopGrade = new WPopMenu(getContext());
        mPopSubject = new WPopMenu(getContext());
        mPopGrade.addItems(mGradeArray);
        mPopSubject.addItems(mSubjectArray);
        // Listeners are attached before mHandler exists. This works because each listener reads
        // mHandler only when clicked or when a request reports back.
        onBtnClick();

        // Listener callbacks post message codes here instead of touching views directly. A
        // no-argument Handler binds to the thread that creates it, which is the UI thread in
        // onLoadedView, so the toasts and field resets run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WReqTable.SUBMIT_SUC:
                        Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        // Closes whichever WOrderDialog the appointment click created most
                        // recently. SUBMIT_SUC only makes sense once that click has set
                        // mOrderDialog.
                        mOrderDialog.close();
                        break;

                    case WReqTable.SUBMIT_STA:
                        Toast.makeText(getContext(), "正在提交", Toast.LENGTH_SHORT).show();
                        break;
                    case WReqTable.SUBMIT_FAIL:
                        Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                        break;
                    case WReqTable.SUBMIT_DEMAND_SUC:
                        Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        // SUBMIT_DEMAND_SUC clears the form and puts the placeholder labels back in
                        // info_color. The txt color marks a real choice.
                        mEdtPhone.setText("");
                        mEdtName.setText("");
                        mBtnGrade.setText("辅导年级");
                        mBtnGrade.setTextColor(getResources().getColor(R.color.info_color));
                        mBtnSubject.setText("辅导科目");
                        mBtnSubject.setTextColor(getResources().getColor(R.color.info_color));
                        mCurGrade = "";
                        mCurSubject = "";
                        break;
                }
                // Every code, listed in the switch or not, is also passed on to the base Handler.
                super.handleMessage(msg);
            }
        };


    }


    /**
     * Wires every click on the screen: the four tiles, the submit button, and the grade and
     * subject buttons with their popup item handlers. Only the submit path starts a request
     * itself. The appointment tile hands mHandler to WOrderDialog so that dialog reports through
     * the same codes.
     */
    private void onBtnClick() {
        mLayAppointment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "免费预约-预约教师");
                // A fresh dialog is built on each click and replaces mOrderDialog. The "4" is
                // passed through as given.
                mOrderDialog = new WOrderDialog(getContext(), mHandler, "4");
                showDialog(mOrderDialog);
            }
        });
        mLayConsultation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "免费预约-快速咨询");
                WCallDialog callDialog = new WCallDialog();
                showDialog(callDialog);
            }
        });
        mLayMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "免费预约-家长留言");
                startActivity(WMessageActivity.class);
            }
        });
        mLayRecommend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "免费预约-应用推荐");
                startActivity(WRecommendActivity.class);
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("年级：" + mCurGrade + " 科目：" + mCurSubject);
                // The checks run in order, and only the first one that fails shows its toast:
                // empty name or phone, then a name that VChineseStringUtil.checkNameChinese
                // rejects, then a phone that is not exactly 11 characters.
                if (mEdtName.getText().toString().equals("") || mEdtPhone.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "请输入您的名字和电话", Toast.LENGTH_SHORT).show();
                } else if (!VChineseStringUtil.checkNameChinese(mEdtName.getText().toString())) {
                    Toast.makeText(getContext(), "请输入汉字", Toast.LENGTH_SHORT).show();
                } else if (mEdtPhone.getText().toString().length() != 11) {
                    Toast.makeText(getContext(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    MobclickAgent.onEvent(getContext(), "免费预约-无需求提交");
                    WParent parent = new WParent();
                    parent.setName(mEdtName.getText().toString());
                    parent.setPhone(mEdtPhone.getText().toString());
                    // The channel is fixed at "6" for every submission from this screen.
                    parent.setChannel("6");
                    // With no grade and no subject picked, the parent is sent alone. Picking
                    // either one switches to the addParent overload that also takes a WDemand.
                    if (mCurSubject.equals("") && mCurGrade.equals("")) {

                        // Both request paths report through the same three codes, so success on
                        // either path clears the form via SUBMIT_DEMAND_SUC.
                        WGlobal.getRequestManager().addParent(
                                parent, new AVReqTaskListener() {

                                    @Override
                                    public void taskStarted() {
                                        mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
                                    }

                                    @Override
                                    protected void taskSucceed(
                                            VReqResultContext context) {
                                        mHandler.sendEmptyMessage(WReqTable.SUBMIT_DEMAND_SUC);
                                    }

                                    @Override
                                    protected void taskFailed(int errorCode,
                                                              String errorMsg,
                                                              VReqResultContext context) {
                                        mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);

                                    }
                                });
                    } else {
                        MobclickAgent.onEvent(getContext(), "免费预约-有需求提交");
                        WDemand demand = new WDemand();
                        // Only the picked fields are set. For example, a chosen grade with the
                        // subject left empty sends a WDemand that holds just the grade.
                        if (!mCurGrade.equals(""))
                            demand.setGrade(mCurGrade);
                        if (!mCurSubject.equals("")) demand.setSubject(mCurSubject);
                        WGlobal.getRequestManager().addParent(
                                parent, demand, new AVReqTaskListener() {

                                    @Override
                                    public void taskStarted() {
                                        mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
                                    }

                                    @Override
                                    protected void taskSucceed(
                                            VReqResultContext context) {
                                        mHandler.sendEmptyMessage(WReqTable.SUBMIT_DEMAND_SUC);
                                    }

                                    @Override
                                    protected void taskFailed(int errorCode,
                                                              String errorMsg,
                                                              VReqResultContext context) {
                                        mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);

                                    }
                                });
                    }
                }

            }
        });
        mBtnGrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the grade menu as a drop-down under the tapped button.
                mPopGrade.showAsDropDown(v);
            }
        });
        mPopGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position is the row in mPopGrade, which was filled from mGradeArray, so the
                // two indexes line up. Reordering one without the other picks the wrong grade.
                mBtnGrade.setText(mGradeArray[position]);
                mBtnGrade.setTextColor(getResources().getColor(R.color.txt));
                // mCurGrade is read back from the button label, which now equals
                // mGradeArray[position].
                mCurGrade = mBtnGrade.getText().toString();
                mPopGrade.dismiss();
            }
        });
        mBtnSubject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopSubject.showAsDropDown(v);
            }
        });
        mPopSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Uses the same index pairing as the grade menu: position counts rows of
                // mPopSubject, which was filled from mSubjectArray.
                mBtnSubject.setText(mSubjectArray[position]);
                // The txt color marks the button as holding a real subject until SUBMIT_DEMAND_SUC
                // restores the placeholder.
                mBtnSubject.setTextColor(getResources().getColor(R.color.txt));
                mCurSubject = mBtnSubject.getText().toString();
                mPopSubject.dismiss();
            }
        });


    }
}

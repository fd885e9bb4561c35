/*
 * Shows an app-recommendation screen with a scaled background image and a button that downloads an
 * APK to external storage and then opens the system package installer. The button is disabled and
 * greyed while a download runs, and both download callbacks enable it again with its normal color.
 * The download runs asynchronously through xUtils HttpUtils, and its callbacks update the UI and
 * start the installer.
 */
package com.wt.parent.mobilekh.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobilekh.R;
import com.wt.parent.mobilekh.core.WGlobal;
import com.wt.parent.mobilekh.core.WTitleLayoutController;
import com.wt.parent.mobilekh.utils.WPictureFitXYUtils;

import java.io.File;

import org.vwork.mobile.ui.AVActivity;

public class WRecommendActivity extends AVActivity implements View.OnClickListener {

	private ImageView mImgRecommendBg;
	private Button mBtnDownload;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		setContentView(R.layout.recommend);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		mImgRecommendBg = (ImageView) this.findViewById(R.id.img_recommend_bg);
		mBtnDownload = (Button) this.findViewById(R.id.btn_download);

		WTitleLayoutController.initTitle(this, "应用推荐", true);

		// 图片居中充满
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_recommend_bg);
		// The decoded resource is replaced by the bitmap that WPictureFitXYUtils.scaleImg returns
		// before it is shown.
		bitmap = new WPictureFitXYUtils().scaleImg(this, bitmap, false);
		mImgRecommendBg.setImageBitmap(bitmap);

		mBtnDownload.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WGlobal.isAppRunning()) {
			this.interruptOnCreate();
		}

		if (!WGlobal.isAppRunning()) {
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnDownload) {
			Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
			// Disabling the button stops a second download from starting while one is running;
			// onSuccess and onFailure both enable it again and restore the opaque color
			// 0xff8cc152.
			mBtnDownload.setClickable(false);
			mBtnDownload.setBackgroundColor(Color.LTGRAY);
			MobclickAgent.onEvent(getContext(), "应用推荐-应用下载");
			HttpUtils http = new HttpUtils();

			// Any file left at the target path is deleted first, so each press downloads into an
			// empty file.
			File apkFile = new File(Environment.getExternalStorageDirectory() + "/ed09/mo.apk");
			if (apkFile.exists()) {
				System.out.println("删除文件");
				apkFile.delete();
			}

			// The source URL is read from the system property wparent.download, falling back to a
			// built-in default; the target path is the same one checked above.
			http.download(System.getProperty("wparent.download", "http://203.0.113.10/app/mo.apk"), Environment.getExternalStorageDirectory() + "/ed09/mo.apk", true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
					true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
					new RequestCallBack<File>() {

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							System.out.println("suc");
							Toast.makeText(getApplicationContext(), "下载完成", Toast.LENGTH_SHORT).show();
							mBtnDownload.setClickable(true);
							mBtnDownload.setBackgroundColor(0xff8cc152);

							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The installer is given the file from responseInfo.result rather than
							// the requested path, because auto-rename can change the file name
							// after download.
							intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
							startActivity(intent);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
							mBtnDownload.setClickable(true);
							mBtnDownload.setBackgroundColor(0xff8cc152);
							System.out.println("fail");
						}
					});
		}
	}

	/**
	 * MobclickAgent session tracking is opened here and closed in onPause, so the two calls must
	 * stay paired.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

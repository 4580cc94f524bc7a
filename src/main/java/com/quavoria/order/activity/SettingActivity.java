/*
 * Shows and edits the signed-in member's profile (name, sex, birthday, address, phone) and head
 * image. onCreate reads the member code from the "memberAccount" preferences and fetches the
 * profile on a worker thread. Each worker thread reports back only by sending a numeric code to
 * the main-thread handler, which updates the views or shows a toast. Edits come from dialogs and
 * from child activities read back in onActivityResult, and the confirm button sends every field to
 * the server. A new head image goes camera or album, then crop, then a PNG file under the "order"
 * folder, then Base64 upload, sharing the photo and chexiao_result fields with the handler.
 */
package com.quavoria.order.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.Constant;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.Chexiao_result;
import com.quavoria.order.entity.ImageItem;
import com.quavoria.order.entity.MemberSettingInfo;
import com.quavoria.order.entity.MemberSettingInfo_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.AlbumInitHelper;
import com.quavoria.order.util.BitmapCache;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.PictureUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.view.ChoosePicDialog;
import com.quavoria.order.widget.CustomSexDialog;
import com.quavoria.order.widget.DateTimePickDialogUtil;
import com.easemob.EMCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.kobjects.base64.Base64;

public class SettingActivity extends BaseActivity implements OnClickListener {
	/**
	 * Request codes that onActivityResult matches to turn a camera or album result into an
	 * ImageItem before cropping.
	 */
	public static final int ALBUMREQUESTCODE = 25;
	public static final int TAKPICEQUESTCODE = 26;
	private static final String LOGIN = "login";
	/**
	 * Preferences file "memberAccount" holds "code", "userName", "phone" and "address"; the editor
	 * writes back phone, address and the logout code.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ImageView ivHead, iv_head_setting;
	@SuppressWarnings("unused")
	private TextView tvName, tvPhoneNum, tvSex, tvBirthday, tvPassword,
			tvCashAccount, tvConstellation, tvAddress;
	/**
	 * Filled on the fetch thread before code 8193 is sent, so the handler reads it only after the
	 * thread has checked that its data list is non-empty.
	 */
	private MemberSettingInfo_result memberSettingInfo_result;
	private String realName;
	/**
	 * Member code from preferences, -1 when none is stored; sent with the fetch, submit and head
	 * upload requests.
	 */
	private int memberCode;
	/**
	 * Built by setCurrentTime as year/month/day joined with "/".
	 */
	private StringBuffer currentTimeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// Folder where saveMyBitmap writes the cropped head image that upload reads back; it is
		// created up front so the file can be created inside it.
		imagePath = Environment.getExternalStorageDirectory() + File.separator
				+ "order" + File.separator;
		File dir = new File(imagePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Preferences must be read before the fetch thread starts because it sends memberCode. The
		// thread's reply is handled on the main thread only after onCreate returns, so initViews
		// has already set the views the handler writes.
		setCurrentTime();
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		memberCode = preferences.getInt("code", -1);
		editor = preferences.edit();
		
		startProgressDialog();
		getPersonalInfoThread();
		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the camera target Uri across recreation so the TAKPICEQUESTCODE branch can still
		// find the photo when the result carries no data Uri.
		if (takePictureUri != null) {
			outState.putParcelable("takePictureUri", takePictureUri);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		takePictureUri = savedInstanceState.getParcelable("takePictureUri");
	}
	/**
	 * 获取当前时间
	 */
	private void setCurrentTime() {
		// Calendar.MONTH is zero-based, hence the +1; each part calls Calendar.getInstance again.
		currentTimeStr = new StringBuffer();
		currentTimeStr
				.append(Calendar.getInstance().get(Calendar.YEAR))
				.append("/")
				.append(Calendar.getInstance().get(Calendar.MONTH) + 1)
				.append("/")
				.append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
	}

	private void initViews() {
		iv_head_setting = (ImageView) findViewById(R.id.iv_head_setting);
		tvName = (TextView) findViewById(R.id.tv_name_setting);
		tvSex = (TextView) findViewById(R.id.tv_sex_setting);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday_setting);
		tvAddress = (TextView) findViewById(R.id.tv_address_setting);
		tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num_setting);
		tvPassword = (TextView) findViewById(R.id.tv_password_setting);

		findViewById(R.id.myhead_layout_setting).setOnClickListener(this);
		findViewById(R.id.myname_layout_setting).setOnClickListener(this);
		findViewById(R.id.mysex_layout_setting).setOnClickListener(this);
		findViewById(R.id.mybirthday_layout_setting).setOnClickListener(this);
		findViewById(R.id.mycash_account_layout_setting).setOnClickListener(
				this);
		findViewById(R.id.myaddress_layout_setting).setOnClickListener(this);
		findViewById(R.id.myphoneNum_layout_setting).setOnClickListener(this);
		findViewById(R.id.mypassword_layout_setting).setOnClickListener(this);
		findViewById(R.id.exit_account_layout_setting).setOnClickListener(this);
		findViewById(R.id.back_layout_setting).setOnClickListener(this);
		findViewById(R.id.btn_confirm_memberInfo_setting).setOnClickListener(this);

		// Shows the head image URL held by the application, which the upload success path
		// replaces.
		ImageLoaderHelper.displayRoundedImage_tou(app.getImageurl(), iv_head_setting, 4, 0);
	}

	/**
	 * Fills name and phone from preferences instead of the server reply.
	 */
	private void initData() {
		tvName.setText(preferences.getString("userName", ""));
		tvPhoneNum.setText(preferences.getString("phone", ""));
	}

	/**
     * 处理网络请求的结果
     */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {

			// Submit succeeded: phone and address go into preferences, and the name is returned to
			// the caller with RESULT_OK before finishing.
			case 4097:
				Toast.makeText(SettingActivity.this, "会员信息修改成功！", Toast.LENGTH_SHORT).show();
				//保存会员信息
				editor.putString("phone", tvPhoneNum.getText().toString().trim());
				editor.putString("address", tvAddress.getText().toString().trim());
				editor.commit();
				
				Intent intent = getIntent();
				intent.putExtra("name", tvName.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 4098:
				Toast.makeText(SettingActivity.this, "会员信息修改失败！", Toast.LENGTH_SHORT).show();
				break;
			case 4099:
				Toast.makeText(SettingActivity.this, "亲，你的网络出现异常", Toast.LENGTH_SHORT).show();
				break;
			case 8193:
				// get(0) is reached only after the fetch thread saw a non-empty list.
				MemberSettingInfo info = memberSettingInfo_result.getData().get(0);
				if(info != null) {
					tvName.setText(info.getTRUENAME());
					if(info.getSEX() != null && !"".equals(info.getSEX())) {
						// "1" shows male and any other non-empty value female, matching the submit
						// mapping of male to 1 and anything else to 2.
						tvSex.setText("1".equals(info.getSEX()) ? "男" : "女");
					}
					if(info.getBIRTHDAY() != null && !"".equals(info.getBIRTHDAY())) {
						// Keeps only the text before the first space, dropping a time part if the
						// server sends one.
						tvBirthday.setText(info.getBIRTHDAY().split(" ")[0]);
					}
					tvAddress.setText(info.getADDRESS());
					tvPhoneNum.setText(info.getPHONE());
				}
				break;
			case 8194:
				Toast.makeText(SettingActivity.this, "亲，你的网络有异常！", Toast.LENGTH_SHORT).show();
				break;
            case 12289:
            	ToastUtils.show(SettingActivity.this, "图片上传成功!");
                // photo was set in onActivityResult before the upload began; the returned data is
                // appended to the base image URL to form the new head image URL.
                iv_head_setting.setImageBitmap(BitmapCache.toRoundBitmap(photo));
                app.setImageurl(Constant.BASE_IMAGE_URL + Constant.TOUXIANG_URL + chexiao_result.getData());
                break;
            case 12290:
            	ToastUtils.show(SettingActivity.this, "上传失败，请重试！");
                break;
            case 12291:
            	ToastUtils.show(SettingActivity.this, getResources().getString(R.string.network_exception));
                break;
			}
		}

	};
	
	/**
	 * Shows a progress dialog that a touch outside cannot close, then asks the application to log
	 * out. On success the stored code becomes 0, the image URL is cleared, a broadcast with action
	 * "login" is sent, and the activity finishes with result 111.
	 */
	void logout() {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.Are_logged_out));
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		OrderApplication.instance().logout(new EMCallBack() {
			
			@Override
			public void onSuccess() {
				
				editor.putInt("code", 0);
				editor.commit();
				app.setImageurl("");
				Intent intent = new Intent();
				intent.setAction(LOGIN);
				sendBroadcast(intent);
				Log.e("sendReceiver", "sendReceiver");
				
				setResult(111, intent);
				pd.dismiss();
				finish();
				
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String message) {
			}
		});
	}

	/**
	 * Request code for the crop activity started in startPhotoZoom.
	 */
	public static final int SMS_PHOTORESOULT = 20;
	private Uri takePictureUri;

	/**
	 * Inserts a MediaStore row for a JPEG and keeps its Uri, so a camera result without a data Uri
	 * can still be resolved and media-scanned.
	 */
	public Uri setTakePictureUri() {
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "吃货部落");
		values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "吃货部落");
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
		takePictureUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return takePictureUri;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_setting:
			finish();
			break;
		case R.id.btn_confirm_memberInfo_setting:
			// Submit maps sex to 1 or 2, so it proceeds only once some sex text has been set.
			if(tvSex.getText().toString() != null && !"".equals(tvSex.getText().toString())) {
				startProgressDialog();
				submitPersonalInfoThread();				
			} else {
				ToastUtils.show(SettingActivity.this, "请先设置好性别");
			}
			break;
		case R.id.myhead_layout_setting:
			
			AlbumInitHelper.init();
			// Dialog sized to the screen width; setPictureSize(1) is passed to it before showing.
			ChoosePicDialog dialogAvatar = new ChoosePicDialog(SettingActivity.this, app.screenWidth);
			dialogAvatar.setPictureSize(1);
			dialogAvatar.show();
			
			break;
		case R.id.myname_layout_setting:
			// Request codes 100, 200 and 300 pair with result codes 10, 11 and 12 in
			// onActivityResult. The password screen also uses 200, so it only changes the view if
			// it returns 11 with "Mphone".
			Intent intent = new Intent(SettingActivity.this, ModifyNameActivity.class);
			intent.putExtra("name", tvName.getText());
			startActivityForResult(intent, 300);
			break;
		case R.id.mysex_layout_setting:
			CustomSexDialog dialog = new CustomSexDialog(this, R.style.dialog);
			dialog.setListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvSex.setText("男");
					dialog.dismiss();
				}
			}, new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvSex.setText("女");
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		case R.id.mybirthday_layout_setting:
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					SettingActivity.this);
			// The picker writes its choice straight into tvBirthday, which submit reads as the
			// BIRTHDAY value.
			dateTimePicKDialog.dateTimePicKDialog(tvBirthday);
			break;
		case R.id.mycash_account_layout_setting:
			ToastUtils.show(this, "mycashAccount!");
			break;
		case R.id.myaddress_layout_setting:
			Intent intent_address = new Intent(this,	ModifyAddressActivity.class);
			intent_address.putExtra("address", tvAddress.getText());
			startActivityForResult(intent_address, 100);
			break;
		case R.id.myphoneNum_layout_setting:
			Intent intent_phone = new Intent(this, ModifyPhoneActivity.class);
			intent_phone.putExtra("phone", tvPhoneNum.getText());
			startActivityForResult(intent_phone, 200);
			break;
		case R.id.mypassword_layout_setting:
			Intent intent_pwd = new Intent(this, ModifyPasswordActivity.class);
			startActivityForResult(intent_pwd, 200);
			break;
		case R.id.exit_account_layout_setting:
			logout();
			
			break;
		}
	}

	private void getPersonalInfoThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("memberCode", memberCode);
					Log.e("memberInfo-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.GET_MEMBER_INFO, paramMap);
					Log.e("getMemberInfo  result-->", result);
					memberSettingInfo_result = new MemberSettingInfo_result();
					// The parsed result is stored in the field before any message is sent, so the
					// handler never sees a stale object from this request.
					memberSettingInfo_result = (MemberSettingInfo_result) ReflectUtil.copy(memberSettingInfo_result.getClass(), new JSONObject(result));
					// An empty or missing data list gives 8194; a network or parse exception gives
					// 4099 instead.
					if(memberSettingInfo_result.getData() != null && memberSettingInfo_result.getData().size() > 0) {
						handler.sendEmptyMessage(8193);				
					} else {
						handler.sendEmptyMessage(8194);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}

			}
		}).start();
	}
	
	private void submitPersonalInfoThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("MEMBERCODE", memberCode);
					// Values are read from the TextViews as shown, so any edits from dialogs and
					// child screens not yet confirmed are sent too.
					paramMap.put("TRUENAME", tvName.getText().toString());
					paramMap.put("PHONE", tvPhoneNum.getText().toString());
					paramMap.put("BIRTHDAY", tvBirthday.getText().toString());
					paramMap.put("ADDRESS", tvAddress.getText().toString());
					paramMap.put("SEX", ("男".equals(tvSex.getText().toString()) ? 1 : 2));
					Log.e("memberInfo-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.UPDATE_MEMBER_INFO, paramMap);
					Log.e("memberInfo  result-->", paramMap.toString());
					JSONObject jsonObject =	new JSONObject(result);
					String status = jsonObject.optString("status");
					// Only a "status" of SUCCESS, in any letter case, gives 4097; any other or
					// missing status gives 4098, and an exception gives 4099.
					if (status.equalsIgnoreCase("SUCCESS")) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}	
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	private Bitmap photo;
	
    /**
     * Both picture paths end in startPhotoZoom on the picked file; the crop result then arrives
     * under SMS_PHOTORESOULT.
     */
    protected void afterTakePicture(ImageItem imageItem) {
        startPhotoZoom(Uri.fromFile(new File(imageItem.getImagePath())));
    }

    protected void afterGetPicture(List<ImageItem> imageItems) {
        // Only the first selected image is cropped; an empty list would throw here.
        startPhotoZoom(Uri.fromFile(new File(imageItems.get(0).getImagePath())));
    }
	
	public void startPhotoZoom(Uri uri) {
		// Asks for a square crop (aspect 1:1) scaled to 230x230 pixels. return-data true makes the
		// cropped bitmap come back in the result extras under "data", which onActivityResult
		// reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX,aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY是剪裁图片的宽高
		intent.putExtra("outputX", 230);
		intent.putExtra("outputY", 230);
		 intent.putExtra("return-data", true);

		startActivityForResult(intent, SMS_PHOTORESOULT);
	}

	/**
	 * Writes the bitmap as PNG (the 100 quality is ignored for PNG). Errors are only printed, so
	 * the caller goes on and upload fails to open the file, sending 12290.
	 */
	public void saveMyBitmap(String pathName, Bitmap bitmap) {
		try {

			File file = new File(pathName);
			file.createNewFile();
			FileOutputStream fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

			fOut.flush();
			fOut.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Set once per activity instance from the current milliseconds, so repeated crops in one visit
     * overwrite the same file.
     */
    public String tempFileName = System.currentTimeMillis() + ".png";
	private String imagePath;
	private void upload(String fileName) {
		try {
			FileInputStream fis = new FileInputStream(fileName);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at end of file, which ends the loop; chunks of up to 1024 bytes are
			// appended in order.
			while ((count = fis.read(buffer)) >= 0) {
				baos.write(buffer, 0, count);
			}
			// The whole file is Base64-encoded into one string and passed to the upload thread as
			// the HEADIMG value; any exception before this point sends 12290.
			String uploadBuffer = new String(Base64.encode(baos.toByteArray()));

			uploadHeadImageThread(uploadBuffer);
			Log.e("connectWebService", "start");
			fis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			handler.sendEmptyMessage(12290);
		}
	}

	private Chexiao_result chexiao_result;
	public void uploadHeadImageThread(final String imageBuffer) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// The member code is sent as a string here, while the profile requests send
					// the int.
					paramMap.put("MEMBERCODE", String.valueOf(memberCode));
					paramMap.put("HEADIMG", imageBuffer);
					Log.e("paramMap()", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.COMMET_TOUXIANG, paramMap);
					Log.e("loginThread()", result);
					chexiao_result = new Chexiao_result();
					chexiao_result = (Chexiao_result) ReflectUtil.copy(chexiao_result.getClass(), new JSONObject(result));
					// Success needs the status to equal "SUCCESS" exactly, case-sensitive; a
					// missing status throws and, like any exception, sends 12291.
					if(chexiao_result != null && chexiao_result.getStatus().equals("SUCCESS")) {
						handler.sendEmptyMessage(12289);
					} else {
						handler.sendEmptyMessage(12290);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(12291);
				}

			}
		}).start();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {// 地址
        	// Child screens report a change with their own result codes (10 address, 11 phone, 12
        	// name) and an extra; a null extra leaves the view unchanged.
        	if (resultCode == 10) {
                String address = data.getStringExtra("Maddress");
                if (address != null) {
                	tvAddress.setText(address);
                }
            }
		} else if (requestCode == 200) {// 电话
			if (resultCode == 11) {
				String phone = data.getStringExtra("Mphone");
				if (phone != null) {
					tvPhoneNum.setText(phone);
				}
			}
		} else if(requestCode == 300) {
			if(resultCode == 12) {
				String name = data.getStringExtra("Mname");
				if (name != null) {
					tvName.setText(name);
				}
			}
		} else if (requestCode == TAKPICEQUESTCODE) {
            if (resultCode == RESULT_OK) {
                ImageItem imageItem = new ImageItem();
                // A data Uri in the result is used as is; otherwise the photo is at
                // takePictureUri, and a media scan broadcast makes it visible to the gallery.
                if (data != null && data.getData() != null) {
                    imageItem.setImagePath(PictureUtil.getRealPath(this, data.getData()));
                } else {
                    imageItem.setImagePath(PictureUtil.getRealPath(this, takePictureUri));
                    //通知相册更新
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(takePictureUri);
                    sendBroadcast(mediaScanIntent);
                }
                afterTakePicture(imageItem);
            }
        } else if (requestCode == ALBUMREQUESTCODE) {
            if (resultCode == RESULT_OK) {
                @SuppressWarnings("unchecked")
                List<ImageItem> imageItems = (List<ImageItem>) data.getSerializableExtra("data"); //用来存放选择的照片地址
                afterGetPicture(imageItems);
            }
        } else if (requestCode == SMS_PHOTORESOULT) {// 剪切后的照片
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				if (null != extras) {

					// The cropped bitmap is kept in photo so the 12289 handler case can show it
					// rounded after the upload.
					photo = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					
					photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					// This writes the file that upload reads. The write must finish before the
					// thread below starts, or the upload would read a missing or partial file.
					saveMyBitmap(imagePath + tempFileName, photo);
					Log.e("图片URL：：", imagePath + tempFileName);
					// The dialog stays up until the handler receives one of 12289, 12290 or 12291.
					startProgressDialog();
					new Thread(new Runnable() {

						@Override
						public void run() {
							// upload runs on this background thread, and uploadHeadImageThread then
							// starts another thread for the network call. The result reaches the
							// UI only through the handler codes 12289, 12290 and 12291.
							upload(imagePath + tempFileName);
							
						}
					}).start();

				}
			}
		}
    }

}

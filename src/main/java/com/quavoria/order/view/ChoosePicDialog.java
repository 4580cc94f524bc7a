/*
 * Shows a dialog pinned to the bottom of the screen that lets the user pick a picture from an
 * album, take one with the camera, or cancel. The dialog opens only when FileUtil reports the SD
 * card as mounted; otherwise a toast appears instead. Every button dismisses the dialog first. The
 * album button then starts PicFolderActivity with pictureSize. The camera button starts an
 * image-capture intent that writes to a URI supplied by the host SettingActivity. Both results
 * return to the host activity under the SettingActivity request codes.
 */
package com.quavoria.order.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.activity.PicFolderActivity;
import com.quavoria.order.activity.SettingActivity;
import com.quavoria.order.util.BackgroundSelectorUtil;
import com.quavoria.order.util.FileUtil;

public class ChoosePicDialog extends AlertDialog implements android.view.View.OnClickListener{

	private Button btn_album,btn_take_pic,btn_cancel;
    private ChoosePicListener choosePicListener;
    private int width,pictureSize;
    private TextView text_sel;
    private Activity context;
	private View view;

    /**
     * Only this constructor sets the host activity and width that onCreate, show and onClick rely
     * on; the other constructor leaves them null and 0.
     */
    public ChoosePicDialog(Activity context,int width) {
        super(context, R.style.choose_picture);
        this.context = context;
        this.width = width;
    }
    public ChoosePicDialog(Context context, int theme, ChoosePicListener choosePicListener) {
        super(context, theme);
        this.choosePicListener = choosePicListener;
    }
    public void setChoosePicListener(ChoosePicListener choosePicListener) {
        this.choosePicListener = choosePicListener;
    }
    public ChoosePicListener getChoosePicListener() {
        return choosePicListener;
    }
    /**
     * Passed to PicFolderActivity as an extra; it stays 0 until this is called.
     */
    public void setPictureSize(int pictureSize) {
        this.pictureSize = pictureSize;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        view = getLayoutInflater().inflate(R.layout.dialog_choose_pic, null, false);
        // Width is the one the constructor got; the content fills the height and sits at the bottom.
        final LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.MATCH_PARENT);
        layoutp.gravity = Gravity.BOTTOM;
		setContentView(view, layoutp);

        btn_album = (Button) findViewById(R.id.btn_album);
        btn_take_pic = (Button) findViewById(R.id.btn_take_pic);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        text_sel = (TextView) findViewById(R.id.text_sel);

		// The album and camera buttons get a pressed/normal state background; the cancel button
		// keeps the background from its layout.
		btn_album.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(),
				R.drawable.choose_pic_button_select,R.drawable.choose_pic_button_normal));

		btn_take_pic.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(),
				R.drawable.choose_pic_button_select,R.drawable.choose_pic_button_normal));
		
        // With outside touches and the default cancel both off, the dialog closes only through its
        // buttons or the back-key override below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
        btn_album.setOnClickListener(this);
        btn_take_pic.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        
        // A transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        // Refuses to open when storage is not mounted, so neither the album path nor the camera
        // path can start from a fresh show without it.
        if (!FileUtil.isSDCARDMounted()) {
            Toast.makeText(context, "SD不可用",Toast.LENGTH_SHORT).show();
        } else {
            getWindow().setGravity(Gravity.BOTTOM);
            super.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissing before branching means the dialog is already gone in every branch, including
        // a camera launch that fails.
        dismiss();
        if (view == btn_cancel) {
            // Only the cancel path calls the listener; album and camera results go to the host's
            // onActivityResult instead.
            if (choosePicListener != null) {
                choosePicListener.cancelClickListener();
            }
        } else if (view == btn_album) {
        	Intent intent = new Intent();
        	intent.setClass(context, PicFolderActivity.class);
        	intent.putExtra(PicFolderActivity.PICTURESIZE, pictureSize);
        	// request code for picking from the album
        	context.startActivityForResult(intent, SettingActivity.ALBUMREQUESTCODE);
        } else if (view == btn_take_pic) {
            // Storage is checked again because its state can change between show and the click.
            if (!FileUtil.isSDCARDMounted()) {
                Toast.makeText(context, "SD不可用",Toast.LENGTH_SHORT).show();
            } else {
            	Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            	// The cast requires the host to be a SettingActivity, which provides the file URI
            	// the camera app writes into.
            	intent.putExtra(MediaStore.EXTRA_OUTPUT, 
            			((SettingActivity)context).setTakePictureUri());

            	try {
					// request code for taking a picture
					context.startActivityForResult(intent, SettingActivity.TAKPICEQUESTCODE);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "应用出错!\t",Toast.LENGTH_SHORT).show();
				}
            }
        }

    }

    /**
     * The callbacks a caller can register; onClick in this class invokes only cancelClickListener.
     */
    public static interface ChoosePicListener {
        public void albumClickListener();
        public void takePicClickListener();
        public void cancelClickListener();
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog even though it is not cancelable, and it does not notify the
		// listener; other keys fall through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

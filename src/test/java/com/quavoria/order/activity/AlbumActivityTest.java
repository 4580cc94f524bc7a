/*
 * Drives the avatar flow under Robolectric. SettingActivity's head dialog leads through the folder
 * grid and the album, or through the camera, to a crop request, and the cropped bitmap is then
 * returned and uploaded to WebServiceStandIn. Separately built activities are not linked, so each
 * result is handed back by hand with receiveResult. Other tests cover the album's own rules: PNG
 * refusal, the selection limit, and the back buttons clearing AlbumInitHelper's chosen list.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.common.Constant;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.ImageItem;
import com.quavoria.order.util.AlbumInitHelper;
import com.quavoria.order.view.HorizontalListView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

/** The avatar from the album; real bitmaps (NATIVE), since the upload sends the PNG the app writes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

	@Before
	public void setUp() {
		// Each test starts from fresh seed rows with member code 1 signed in, and the uploaded
		// file name later starts with that code.
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the device's pictures, in Robolectric's media store: two folders
		picture("a.jpg", "DCIM/Camera/");
		picture("b.jpg", "DCIM/Camera/");
		picture("c.png", "DCIM/Camera/");
		// d.jpg alone makes the second folder, so the folder grid shows two.
		picture("d.jpg", "Pictures/Screenshots/");
	}

	private static void picture(String name, String folder) {
		// Only the name and relative path are stored, as rows in Robolectric's media store with no
		// file bytes.
		ContentValues values = new ContentValues();
		values.put(Media.DISPLAY_NAME, name);
		values.put(Media.RELATIVE_PATH, folder);
		OrderApplication.instance().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
	}

	/** The cropped picture goes up as the avatar; the upload's answer becomes the avatar URL. */
	private static void cropAndUpload(SettingActivity settings, Intent crop) throws Exception {
		// The crop result carries a solid-colour 230x230 bitmap in its "data" extra.
		Bitmap cropped = Bitmap.createBitmap(230, 230, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366CC);
		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// Waits up to ten seconds for the success toast that ends the upload.
		TestSupport.until(() -> "图片上传成功!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPictureFromTheAlbumBecomesTheAvatar() throws Exception {
		SettingActivity settings = SettingActivityTest.open();
		settings.findViewById(R.id.myhead_layout_setting).performClick();
		// The album button opens the folder list for a result, not the album itself.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
		Intent toFolders = shadowOf(settings).getNextStartedActivityForResult().intent;
		PicFolderActivity folders = Robolectric.buildActivity(PicFolderActivity.class, toFolders).setup().get();
		GridView folderGrid = (GridView) folders.findViewById(R.id.gridview);
		// Two folders, one for each relative path seeded in setUp.
		assertEquals(2, folderGrid.getCount());
		folderGrid.performItemClick(null, 0, 0);
		Intent toAlbum = shadowOf(folders).getNextStartedActivityForResult().intent;
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
		((GridView) album.findViewById(R.id.gv_photo)).performItemClick(null, 0, 0);
		Button ok = (Button) album.findViewById(R.id.btn_positive);
		// The chosen count over the limit: one picked, with a limit of one.
		assertEquals("1/1 确定", ok.getText().toString());
		ok.performClick();
		// Results go back by hand, first album to folders, then folders to settings. The folder
		// list finishes as soon as it gets the album's answer.
		shadowOf(folders).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		assertTrue(folders.isFinishing());
		shadowOf(settings).receiveResult(toFolders, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());

		Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is asked for the first picture of the Camera folder, a.jpg; the regex allows a
		// dash-and-digit suffix on the name.
		assertTrue(crop.getData().getPath(), crop.getData().getPath().matches(".*/DCIM/Camera/a[-0-9]*\\.jpg"));
		cropAndUpload(settings, crop);

		String pic = WebServiceStandIn.rows("member").get(0).getString("PIC");
		// The stored name begins with the signed-in member code 1 and ends in .png.
		assertTrue(pic, pic.startsWith("1_") && pic.endsWith(".png"));
		String url = OrderApplication.instance().getImageurl();
		assertEquals(Constant.BASE_IMAGE_URL + Constant.TOUXIANG_URL + pic, url);
		// A real HTTP request shows that the uploaded file is served at the avatar URL.
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		assertNotNull(((ImageView) settings.findViewById(R.id.iv_head_setting)).getDrawable());
	}

	@Test
	public void aPictureFromTheCameraIsCroppedAndUploadedToo() throws Exception {
		SettingActivity settings = SettingActivityTest.open();
		settings.findViewById(R.id.myhead_layout_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
		Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The capture request must carry an output Uri, because the answer below carries no data.
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// the camera answers without data: the picture is the media row the app made for it
		shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertTrue(crop.getData().getPath(), crop.getData().getPath().matches(".*/Pictures/吃货部落[-0-9]*\\.jpg"));
		cropAndUpload(settings, crop);
		// Only the extension is checked here; the album test covers the name prefix.
		assertTrue(WebServiceStandIn.rows("member").get(0).getString("PIC").endsWith(".png"));
	}

	@Test
	public void aCroppedPictureThatCannotBeSavedClosesTheDialogWithTheFailure() throws Exception {
		SettingActivity settings = SettingActivityTest.open();
		// where the crop is saved and read back from is a folder: it can be neither written nor read
		new File(Environment.getExternalStorageDirectory(), "order/" + settings.tempFileName).mkdirs();
		settings.findViewById(R.id.myhead_layout_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(230, 230, Bitmap.Config.ARGB_8888)));
		// Taken right after the crop result, so the test can check afterwards that this loading
		// dialog was closed.
		Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.until(() -> "上传失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(loading.isShowing());
	}

	@Test
	public void theTitleBackButtonsDropThePicksAsTheBackKeyDoes() throws Exception {
		// Built without an intent extra; the back-button checks do not depend on how the folder
		// list was opened.
		PicFolderActivity folders = Robolectric.buildActivity(PicFolderActivity.class).setup().get();
		((GridView) folders.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		Intent toAlbum = shadowOf(folders).getNextStartedActivityForResult().intent;
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.gv_photo);
		grid.performItemClick(null, 0, 0);
		album.findViewById(R.id.back_btn).performClick();
		assertTrue(album.isFinishing());
		// AlbumInitHelper holds the chosen list in static state, so it must be empty after each
		// back.
		assertEquals(0, AlbumInitHelper.getChoosedPicList().size());
		// The picked item's selected flag is cleared along with the list.
		assertFalse(((ImageItem) grid.getAdapter().getItem(0)).isSelected());

		// Backing out of the folder list also leaves nothing chosen.
		folders.findViewById(R.id.back_btn).performClick();
		assertTrue(folders.isFinishing());
		assertEquals(0, AlbumInitHelper.getChoosedPicList().size());
	}

	@Test
	public void theAlbumRefusesPngAndMoreThanTheLimit() throws Exception {
		// Prepares the album data directly, because this album is opened without going through the
		// folder list.
		AlbumInitHelper.init();
		AlbumInitHelper.reBuild();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
				new Intent().putExtra(AlbumActivity.PICTURESIZE, 1)).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.gv_photo);
		Button ok = (Button) album.findViewById(R.id.btn_positive);
		HorizontalListView strip = (HorizontalListView) album.findViewById(R.id.hl_photo);

		// Position 2 is the PNG, which is refused without being chosen.
		grid.performItemClick(null, 2, 2);
		assertEquals("不支持PNG格式的图片", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 0, 0);
		// A second pick past the limit is refused, and the first one stays.
		grid.performItemClick(null, 1, 1);
		assertEquals("最多只能选择1张图片，已选1张", ShadowToast.getTextOfLatestToast());
		assertEquals("1/1 确定", ok.getText().toString());
		assertEquals(1, strip.getCount());
		// Tapping a chosen picture again unselects it, which empties both the count and the strip.
		grid.performItemClick(null, 0, 0);
		assertEquals("确定", ok.getText().toString());
		assertEquals(0, strip.getCount());
		// Confirming with nothing chosen is refused with a toast.
		ok.performClick();
		assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Runs a gallery pick for a player avatar. init stores the activity, getUserPic starts the pick
 * intent on the UI thread, and onActivityResult on the shared instance must be handed the result.
 * The chosen image is decoded, scaled to a 128-pixel square and PNG-encoded, and its bytes and
 * length go to JniCommon.nativeGetPhotoFinish.
 */
package com.games.GameLibJava;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the player pick a picture from the gallery and hands it, scaled to an avatar, to native
 * code through nativeGetPhotoFinish. A cancelled or unreadable pick is reported as (null, 0).
 */
public class UserFaceImage {
    private static final String TAG = "UserFaceImage";
    /**
     * Tags the pick so that onActivityResult can tell its own result from results for other
     * requests.
     */
    private static final int REQUEST_PICK_PHOTO = 0x1001;
    /**
     * Edge in pixels of the square avatar. createScaledBitmap stretches to exactly this size
     * without keeping the aspect ratio, so an 800x600 photo becomes 128x128.
     */
    private static final int AVATAR_SIZE = 128;

    /**
     * Set by init and dereferenced by getUserPic and readAvatar, so init has to run before either.
     */
    private static Activity m_activity;
    private static UserFaceImage instance = new UserFaceImage();

    public static void init(Activity activity) {
        m_activity = activity;
    }

    public static UserFaceImage getInstance() {
        return instance;
    }

    // 打开系统相册选择图片，native 线程调用，所以切到 UI 线程
    public static void getUserPic() {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                m_activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }
        });
    }

    /**
     * Takes only REQUEST_PICK_PHOTO; other request codes belong to someone else.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PHOTO) {
            return;
        }
        byte[] bytes = null;
        // A cancel, a missing intent or a missing URI skips the read and falls through to the
        // (null, 0) report below.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            bytes = readAvatar(data.getData());
        }
        if (bytes == null) {
            JniCommon.nativeGetPhotoFinish(null, 0);
        } else {
            Log.v(TAG, "photo length = " + bytes.length);
            JniCommon.nativeGetPhotoFinish(bytes, bytes.length);
        }
    }

    private static byte[] readAvatar(Uri uri) {
        try (InputStream in = m_activity.getContentResolver().openInputStream(uri)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                return null;
            }
            // 缩放成头像大小
            Bitmap avatar = Bitmap.createScaledBitmap(picture, AVATAR_SIZE, AVATAR_SIZE, true);
            // Passing true recycles the scaled bitmap once its PNG bytes are written.
            return ImageTools.bmpToByteArray(avatar, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

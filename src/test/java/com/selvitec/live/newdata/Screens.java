package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.host.Steps.fragment;
import static com.selvitec.live.host.Steps.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.live.shoplib.R;
import com.selvitec.live.host.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/** Shared steps of the newdata screen tests: a fresh backend, toasts, picking a photo or video, the seller centre. */
final class Screens {
    static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":{}}";

    /** Fresh backend; ButterKnife's click debounce is re-armed (its re-enable post dies with the last test's looper). */
    static void start() throws Exception {
        Backend.start();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a photo slot, takes a picture in the photo dialog and waits until the screen shows it uploaded. */
    static void pickPhoto(FragmentActivity activity, View slot, String url, BooleanSupplier uploaded) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Backend.put("/v3/upload/tencent/getSign", "{\"c\":0,\"m\":\"ok\",\"d\":{\"sign\":\"s1\"}}");
        Backend.put("/v3/upload/tencent/upload", "{\"c\":0,\"m\":\"ok\",\"d\":{\"url\":\"" + url + "\"}}");
        idle();
        slot.performClick();
        DialogFragment dialog = fragment(activity, "uploadPicFile");
        dialog.getDialog().findViewById(R.id.shop_tv_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Backend.await(uploaded);
    }

    /** Picks a video in the system picker and waits until the screen shows it uploaded as url. */
    static void pickVideo(FragmentActivity activity, View slot, String url, BooleanSupplier uploaded) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Backend.put("/v3/upload/tencent/upload", "{\"c\":0,\"m\":\"ok\",\"d\":{\"url\":\"" + url + "\"}}");
        Uri video = Uri.parse("content://media/external/video/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[64]));
        idle();
        slot.performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        Backend.await(uploaded);
    }

    /** True once a toast newer than the ones shown so far has appeared. */
    static BooleanSupplier newToast() {
        int shown = ShadowToast.shownToastCount();
        return () -> ShadowToast.shownToastCount() > shown;
    }

    /** The seller centre as the Me tab opens it, with the store's profile loaded. */
    static ShopManageCenterActivity sellerCentre() throws Exception {
        Backend.put("/v3/user/withdraw/getprofile", "{\"c\":0,\"m\":\"ok\",\"d\":{\"store\":{\"store_id\":\"s1\",\"name\":\"小李茶仓\","
                + "\"shop_icon\":\"http://img.example/s1.jpg\",\"total_money\":\"10\",\"account\":\"5\"}}}");
        ShopManageCenterActivity centre = Robolectric.buildActivity(ShopManageCenterActivity.class).setup().get();
        TextView name = centre.findViewById(com.selvitec.live.R.id.tv_store_name);
        Backend.await(() -> "小李茶仓".equals(name.getText().toString()));
        return centre;
    }

    /** Taps an entry of the seller centre and starts the screen it opens. */
    static <T extends Activity> T fromSellerCentre(int entry, Class<T> type) throws Exception {
        ShopManageCenterActivity centre = sellerCentre();
        centre.findViewById(entry).performClick();
        return follow(centre, type);
    }

    private Screens() {
    }
}

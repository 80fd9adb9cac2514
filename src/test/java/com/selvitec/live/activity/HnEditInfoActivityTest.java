/*
 * Covers the profile editor and its child screens: rename, gender, signature and avatar. Each of
 * these either saves through profile/update or loads the profile through profile/index. setUp
 * signs in and sets the default answers, and some tests replace an answer before a step, so the
 * next request gets the new reply. Saves are checked through the parameters of the last request
 * recorded for a path. Screens are reached either by following taps from the main activity or by
 * building them directly with their intent extras.
 */
package com.selvitec.live.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.fragment.HnUserFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class HnEditInfoActivityTest {
    /**
     * Success reply with an empty data object, used by every save that is expected to pass.
     */
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":{}}";

    /**
     * The token and both answers are set before any test builds a screen, so the first profile
     * load already succeeds.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/user/profile/index", profile("小林", "1", "卖好货"));
        Backend.put("/v3/user/profile/update", OK);
    }

    // From Me tap the avatar, see the profile, rename; the profile reloads with the new name
    @Test
    public void renameFromMeTab() throws Exception {
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        main.findViewById(R.id.ib_mine).performClick();
        // Idling lets the tab switch attach HnUserFragment before it is looked up.
        shadowOf(getMainLooper()).idle();
        Steps.fragment(main, HnUserFragment.class).getView().findViewById(R.id.mIvIco).performClick();
        HnEditInfoActivity edit = Steps.follow(main, HnEditInfoActivity.class);
        TextView nick = edit.findViewById(R.id.tv_nick);
        Backend.await(() -> "小林".equals(nick.getText().toString()));
        // The sex code "1" from profile() is shown as 男; the last test shows "2" as 女.
        assertEquals("男", ((TextView) edit.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("卖好货", ((TextView) edit.findViewById(R.id.tv_sig)).getText().toString());

        edit.findViewById(R.id.mRlNick).performClick();
        HnEditNickNameActivity rename = Steps.follow(edit, HnEditNickNameActivity.class);
        EditText name = rename.findViewById(R.id.edt_user_nick_name);
        assertEquals("小林", name.getText().toString());
        name.setText("小林的童装铺");
        // The profile answer is swapped before saving, so the reload that follows the save returns
        // the new name.
        Backend.put("/v3/user/profile/index", profile("小林的童装铺", "1", "卖好货"));
        rename.findViewById(R.id.btn_save_nick_name).performClick();
        Backend.await(rename::isFinishing);
        assertEquals("小林的童装铺", Backend.last("/v3/user/profile/update").params.get("user_nickname"));
        // The nick field belongs to the edit screen, which stays open, so this waits for its
        // reload after the rename screen has closed.
        Backend.await(() -> "小林的童装铺".equals(nick.getText().toString()));
    }

    // Nickname capped at 16 and never sent empty, a failed save says so; gender and signature save
    @Test
    public void nicknameRulesGenderAndSignature() throws Exception {
        HnEditNickNameActivity rename = Robolectric.buildActivity(HnEditNickNameActivity.class,
                new Intent().putExtra("content", "")).setup().get();
        EditText name = rename.findViewById(R.id.edt_user_nick_name);
        // Saving with an empty field must send nothing, which the null from Backend.last confirms.
        rename.findViewById(R.id.btn_save_nick_name).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(Backend.last("/v3/user/profile/update"));
        // Sixteen characters fill the field; with the cursor at the end, the appended seventeenth
        // is dropped, so the text is capped at 16.
        name.setText("一二三四五六七八九十一二三四五六");
        name.setSelection(16);
        name.getText().append("七");
        assertEquals("一二三四五六七八九十一二三四五六", name.getText().toString());
        Backend.put("/v3/user/profile/update", "{\"c\":1,\"m\":\"昵称已被占用\",\"d\":null}");
        rename.findViewById(R.id.btn_save_nick_name).performClick();
        // A failed save toasts the server's message with ",请稍后再试~" added, and the rename screen
        // stays open.
        Backend.await(() -> ShadowToast.showedToast("昵称已被占用,请稍后再试~"));
        assertFalse(rename.isFinishing());

        Backend.put("/v3/user/profile/update", OK);
        ChangeUserGenderActivity gender = Robolectric.buildActivity(ChangeUserGenderActivity.class,
                new Intent().putExtra("gender", 1)).setup().get();
        gender.findViewById(R.id.rl_gender_woman).performClick();
        Backend.await(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("2", Backend.last("/v3/user/profile/update").params.get("user_sex"));

        HnEditNickInfoActivity sign = Robolectric.buildActivity(HnEditNickInfoActivity.class,
                new Intent().putExtra("content", "卖好货")).setup().get();
        // The counter shows the current length over 30: 卖好货 is 3 characters.
        assertEquals("3/30", ((TextView) sign.findViewById(R.id.mTvNum)).getText().toString());
        ((EditText) sign.findViewById(R.id.mEdSign)).setText(" 源头好货 ");
        sign.findViewById(R.id.btn_user_save_sign).performClick();
        Backend.await(sign::isFinishing);
        // The leading and trailing spaces typed into the signature are trimmed before it is sent.
        assertEquals("源头好货", Backend.last("/v3/user/profile/update").params.get("user_intro"));
    }

    // A new avatar from the camera is uploaded and saved to the profile
    @Test
    public void avatarFromCamera() throws Exception {
        // Both permissions are granted up front so that the camera path is taken without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Backend.put("/v3/upload/tencent/getSign", "{\"c\":0,\"m\":\"ok\",\"d\":{\"sign\":\"s1\"}}");
        Backend.put("/v3/upload/tencent/upload", "{\"c\":0,\"m\":\"ok\",\"d\":{\"url\":\"http://img.shop.example/a.jpg\"}}");
        HnEditInfoActivity edit = Robolectric.buildActivity(HnEditInfoActivity.class).setup().get();
        edit.findViewById(R.id.rl_header).performClick();
        shadowOf(getMainLooper()).idle();
        // The picker is found by its tag only after the looper has run the tap that shows it.
        DialogFragment picker = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("uploadPicFile");
        picker.getDialog().findViewById(R.id.shop_tv_camera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The camera's result is delivered by hand with an 8x8 bitmap in the "data" extra. This
        // starts the sign, upload and profile-update requests in that order.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Backend.await(() -> ShadowToast.showedToast("上传成功"));
        // The URL returned by the upload answer is what the profile save sends as user_avatar.
        assertEquals("http://img.shop.example/a.jpg", Backend.last("/v3/user/profile/update").params.get("user_avatar"));
        assertTrue(Backend.last("/v3/upload/tencent/upload").files.size() > 0);
    }

    // A failed profile load shows the error state and a tap reloads it
    @Test
    public void profileLoadErrorReloads() throws Exception {
        Backend.put("/v3/user/profile/index", "{\"c\":1,\"m\":\"服务繁忙\",\"d\":null}");
        HnEditInfoActivity edit = Robolectric.buildActivity(HnEditInfoActivity.class).setup().get();
        HnLoadingLayout loading = edit.findViewById(R.id.loading);
        Backend.await(() -> loading.getStatus() == HnLoadingLayout.ERROR);
        Backend.put("/v3/user/profile/index", profile("小林", "2", ""));
        // onReload is called directly with the layout, the same view a tap on the error state
        // would pass.
        edit.onReload(loading);
        Backend.await(() -> loading.getStatus() == HnLoadingLayout.SUCCESS);
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_sex)).getText().toString());
    }

    /**
     * Builds a profile reply with nick, sex code and intro spliced in unescaped, so arguments must
     * contain no quote or backslash. user_info repeats the id and nickname.
     */
    private static String profile(String nick, String sex, String intro) {
        return "{\"c\":0,\"m\":\"ok\",\"d\":{\"user_id\":\"7\",\"user_wx_openid\":\"wx7\",\"user_nickname\":\"" + nick
                + "\",\"user_sex\":\"" + sex + "\",\"user_intro\":\"" + intro + "\",\"user_info\":{\"user_id\":\"7\",\"user_nickname\":\"" + nick + "\"}}}";
    }
}

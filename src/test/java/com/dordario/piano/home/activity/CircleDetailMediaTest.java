/*
 * Opens the circle detail screen for a moment with three images and checks that a QQ share started
 * from it ends in a success toast. The test registers the QQ package with the shadow package
 * manager and creates a Tencent instance, so that Share.shareToQQ sends its intent. It then feeds
 * RESULT_OK back through the activity's result path, where the answer is expected to reach the
 * share listener.
 */
package com.dordario.piano.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dordario.piano.Tool.Share;
import com.dordario.piano.data.CircleData;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailMediaTest {
    private CircleDetailActivity open() throws Exception {
        JSONArray images = new JSONArray().put("https://img.example/1.jpg").put("https://img.example/2.jpg")
                .put("https://img.example/3.jpg");
        JSONObject circle = new JSONObject().put("objectId", "c1").put("content", "hello").put("images", images);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("circle", new CircleData(circle));
        return Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void qqShareAnswerReachesShareListener() throws Exception {
        CircleDetailActivity activity = open();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Registering the package makes QQ appear installed to the code under test.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        Tencent.setIsPermissionGranted(true);
        Share.tencent = Tencent.createInstance("1", activity);

        Share.shareToQQ(activity, null, "https://piano.example/share/circle/c1", "title", "desc", Share.SHARE_MOMENT);
        // The share goes out as a start-for-result; taking it here both checks the target package
        // and provides the intent to answer.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
        // receiveResult delivers RESULT_OK to the activity's onActivityResult, and the toast below
        // shows that it was passed on to the share listener.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests that open SDK screens directly on a bare activity: the API check dialog, the
 * auto-login notice and LoadingDialog2. Each test gets a fresh activity from openActivity.
 * Listeners record events into calls, and the tests compare that list exactly, so order and
 * repeats matter. The helpers idle, views and lists run the main looper, walk a dialog's view tree
 * and collect the texts that the assertions read.
 */
package com.synono.sdk.core.openapi.union;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synono.sdk.core.StartedAppTest;
import com.synono.sdk.core.channel.library.open.ui.dialog.AutoLoginViewDialog;
import com.synono.sdk.core.channel.library.union.LoadingDialog2;
import com.synono.sdk.core.openapi.JYSDK;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.edittext.InputEditView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that nothing in the program opens, as a caller opens them in the started app.
 */
public class UnopenedScreensTest extends StartedAppTest {

    private Activity activity;
    /**
     * Filled by the SDK's global listener with enum code names, and by the auto-login listener
     * with "login" or "switch". JUnit 4 makes a new instance per test, so each test starts with
     * this list empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void openActivity() {
        // setup() takes the activity through create, start and resume, so dialogs shown on it have
        // a window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock, so work that
        // show() or a click posts has run before the next assertion; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first and pre-order, with root itself included, so results come in layout order and
     * get(0) is the first match in the tree. The same list passed in is returned, so a call can be
     * chained.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Both API lists: the texts that start with their first entry's number. */
    private static String lists(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // EditText is a TextView, so it is skipped to keep the typed search text out of the
            // result. Each list body is assumed to start with "1、", and '|' keeps the two apart:
            // lists "1、a" and "1、b" give "1、a|1、b|", and no matching text gives "".
            if (!(view instanceof EditText) && view.getText().toString().startsWith("1、")) {
                text.append(view.getText()).append('|');
            }
        }
        return text.toString();
    }

    @Test
    public void apiCheckListsTheCalledApisAndItsSearchNarrowsBothLists() {
        // Set before init so that the init success code is recorded; calls receives code.name().
        JYSDK.getInstance().setGlobalListener((code, result, error) -> calls.add(code.name()));
        JYSDK.getInstance().init(activity);
        // The loading-start call is made only after init has succeeded, and the assertion below
        // expects that API to be marked as connected.
        await("init", () -> calls.contains("CODE_OF_INIT_SUCCESS"));
        JYSDK.getInstance().sendLoadingStartLog(activity);
        ApiCheckDialog dialog = new ApiCheckDialog(activity);
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        // The collected text is also passed as the assertion message, so a failure prints what the
        // dialog showed.
        String all = lists(dialog);
        assertTrue(all, all.contains("【已接入】API名称：【性能分析-游戏加载开始】"));
        assertTrue(all, all.contains("JYSDK.getInstance().init()"));

        InputEditView search = views(dialog.getWindow().getDecorView(), InputEditView.class, new ArrayList<>()).get(0);
        // The lists are read straight after, with no idle, so filtering is expected to happen on
        // the text change itself. The upper-case query must still match sendLoadingEndLog, an API
        // that was not called, so the match ignores case and narrows both lists.
        search.getEditTextView().setText("SENDLOADING");
        String found = lists(dialog);
        assertTrue(found, found.contains("1、【已接入】API名称：【性能分析-游戏加载开始】"));
        assertTrue(found, found.contains("sendLoadingEndLog()"));
        assertFalse(found, found.contains("init()"));
    }

    private AutoLoginViewDialog openAutoLogin() {
        AutoLoginViewDialog dialog = new AutoLoginViewDialog(activity)
                .setWelcomeTipContent("欢迎回来，玩家001")
                .setAutoLoginListener(new AutoLoginViewDialog.AutoLoginListener() {
                    @Override
                    public void onStartLogin() {
                        calls.add("login");
                    }

                    @Override
                    public void onSwitchAccount() {
                        calls.add("switch");
                    }
                });
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void autoLoginNoticeSwitchesWhenTappedAndLogsInWhenLeftAlone() {
        AutoLoginViewDialog tapped = openAutoLogin();
        // Views are looked up by resource name through ResourcesUtils, not by a generated R id.
        TextView welcome = tapped.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_channel_library_id_auto_login_welcomeTv"));
        assertEquals("欢迎回来，玩家001", welcome.getText().toString());
        View switchButton = tapped.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_channel_library_id_auto_login_switchingBtn"));
        switchButton.performClick();
        // The second click must not report again: the assertion below expects exactly one
        // "switch".
        switchButton.performClick();
        idle();
        assertEquals(List.of("switch"), calls);
        assertFalse(tapped.isShowing());

        calls.clear();
        AutoLoginViewDialog alone = openAutoLogin();
        // With no click, the notice is expected to report the login and close on its own; await
        // keeps checking until both hold.
        await("auto login", () -> !calls.isEmpty() && !alone.isShowing());
        // Exactly one "login" and no "switch" when the notice is left alone.
        assertEquals(List.of("login"), calls);

        LoadingDialog2 loading = new LoadingDialog2(activity);
        loading.show();
        idle();
        assertTrue(loading.isShowing());
    }
}

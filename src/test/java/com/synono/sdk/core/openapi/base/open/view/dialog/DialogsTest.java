/*
 * Checks the SDK's dialogs and views under Robolectric with a plain Application, so no SDK init
 * runs. Covered are AlertDialog, WebViewDialog driven through its WebViewClient callbacks, the
 * scripts BridgeWebView sends, QR bitmaps, toasts, IFrameLayout inflation, loading dialogs and
 * InputEditView. Views are found by resource id name through ResourcesUtils. After a show or a
 * simulated callback, idle() drains the main looper so that posted work runs before the asserts.
 */
package com.synono.sdk.core.openapi.base.open.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.jsb.view.BridgeWebView;
import com.synono.sdk.core.openapi.base.open.mvp.contract.IBaseContract;
import com.synono.sdk.core.openapi.base.open.utils.QRCodeUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.utils.ToastUtils;
import com.synono.sdk.core.openapi.base.open.view.edittext.InputEditView;
import com.synono.sdk.core.openapi.base.open.view.layout.IFrameLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Without the app's start: a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so posted runnables run only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(Dialog dialog, String idName) {
        // T is inferred from the assignment or given explicitly, as in this.<TextView>view(...).
        return dialog.findViewById(ResourcesUtils.getViewID(activity, idName));
    }

    @Test
    public void alertAsTheInitFlowBuildsItShowsItsTextsAndRunsItsButtons() {
        List<String> clicks = new ArrayList<>();
        String tip = ResourcesUtils.getStringFromResources(activity, "jy_sdk_openapi_string_user_agreement_disagree_exit_game_tip");
        AlertDialog dialog = AlertDialog.Builder.create()
                .setContent(tip)
                .setCancelBtnText(ResourcesUtils.getStringFromResources(activity, "jy_sdk_openapi_string_user_agreement_disagree_and_exit_game"))
                .setConfirmBtnText(ResourcesUtils.getStringFromResources(activity, "jy_sdk_openapi_string_user_agreement_back_and_continue"))
                .setCancelBtnClickListener(v -> clicks.add("cancel"))
                .setConfirmBtnClickListener(v -> clicks.add("confirm"))
                .build(activity);
        dialog.show();
        idle();

        assertEquals(tip, this.<TextView>view(dialog, "jy_sdk_openapi_id_alert_contentTv").getText().toString());
        // No title was set, so the title view stays GONE.
        assertEquals(View.GONE, view(dialog, "jy_sdk_openapi_id_alert_titleTv").getVisibility());
        assertEquals("返回继续阅读", this.<TextView>view(dialog, "jy_sdk_openapi_id_alert_confirmBtn").getText().toString());
        // The builder set no close listener, and the close button stays GONE.
        assertEquals(View.GONE, view(dialog, "jy_sdk_openapi_id_alert_closeIBtn").getVisibility());

        view(dialog, "jy_sdk_openapi_id_alert_confirmBtn").performClick();
        assertEquals(List.of("confirm"), clicks);
        // A button click runs its listener and also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    private WebViewDialog openPage(String url) {
        // Showing the dialog loads the URL in its bridge WebView.
        WebViewDialog dialog = WebViewDialog.Builder.create().setTitle("page").setUrl(url).build(activity);
        dialog.show();
        idle();
        return dialog;
    }

    @Test
    public void aPageThatFailsShowsTheErrorViewAndReloadLoadsAgain() {
        WebViewDialog dialog = openPage("https://sdk-api.example/agreement/age_tips");
        WebView webView = view(dialog, "jy_sdk_openapi_id_web_view_Bridge");
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://sdk-api.example/agreement/age_tips", shadow.getLastLoadedUrl());

        // Simulates a failed DNS lookup (error -2) through the dialog's own WebViewClient.
        shadow.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", shadow.getLastLoadedUrl());
        idle();
        int reloadId = ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_network_error_reloadBtn");
        // The error view is added inside the WebView's own hierarchy, so the reload button is
        // found from there.
        View reload = webView.findViewById(reloadId);
        assertNotNull("error view shown", reload);

        reload.performClick();
        idle();
        assertEquals(1, shadow.getReloadInvocations());
        // One reload call is made, and the error view is removed again.
        assertNull("error view removed", webView.findViewById(reloadId));
    }

    @Test
    public void backWalksThePageHistoryBeforeClosing() {
        WebViewDialog dialog = openPage("https://sdk-api.example/agreement/user");
        WebView webView = view(dialog, "jy_sdk_openapi_id_web_view_Bridge");
        ShadowWebView shadow = shadowOf(webView);
        // While the page can go back, the back button steps through the page history and leaves
        // the dialog open.
        shadow.setCanGoBack(true);

        view(dialog, "jy_sdk_openapi_id_top_bar_backIBtn").performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(dialog.isShowing());

        shadow.setCanGoBack(false);
        view(dialog, "jy_sdk_openapi_id_top_bar_backIBtn").performClick();
        // Still one: with no history left, back closes the dialog without calling goBack.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLoadingViewOfARedirectedPageClosesWhenThePageFinishes() {
        WebViewDialog dialog = openPage("https://sdk-api.example/agreement/age_tips");
        WebView webView = view(dialog, "jy_sdk_openapi_id_web_view_Bridge");
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        // Two starts for one finish, as with a redirect; even if each start opened the loading
        // view, the single finish must close it.
        shadow.getWebViewClient().onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        idle();
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The single-quoted argument of a bridge script as JavaScript reads it; it must end the script,
     * and hold the JSON text as written, as the page's JSON.parse takes no raw control characters.
     */
    private static JSONObject scriptArgument(WebView webView) throws Exception {
        idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        StringBuilder text = new StringBuilder();
        // Starts after "('" and reads up to the first unescaped quote. \n and \t become the real
        // characters, and any other escaped character, such as \' or \\, is kept literally: it\'s
        // reads as it's.
        int i = script.indexOf("('") + 2;
        for (; script.charAt(i) != '\''; i++) {
            char c = script.charAt(i);
            if (c == '\\') {
                c = script.charAt(++i);
                c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
            }
            text.append(c);
        }
        // The argument must be followed by exactly "');", so nothing is appended to the script.
        assertEquals("');", script.substring(i));
        JSONObject json = new JSONObject(text.toString());
        // The text must match JSONObject's own compact output, which escapes control characters. A
        // tab in the data must therefore appear in the script as \\t, so JavaScript reads it as
        // the JSON escape \t.
        assertEquals(json.toString(), text.toString());
        return json;
    }

    @Test
    public void theBridgeAnswersEachCallAndKeepsApostrophesAndEscapesInItsScripts() throws Exception {
        BridgeWebView webView = new BridgeWebView(activity);
        List<String> answers = new ArrayList<>();
        // Each callHandler sends its data with a fresh callbackId, and keeps the answer callback
        // under that id.
        webView.callHandler("greet", "it's me", answer -> answers.add("first " + answer));
        JSONObject first = scriptArgument(webView);
        assertEquals("it's me", first.getString("data"));
        webView.callHandler("greet", "two\tlines\n", answer -> answers.add("second " + answer));
        assertEquals("two\tlines\n", scriptArgument(webView).getString("data"));
        // A response whose responseId is the first call's id runs only the first callback; the
        // second stays unanswered.
        webView.handledMessage(Map.of("responseId", first.getString("callbackId"), "responseData", "hi"));
        assertEquals(List.of("first hi"), answers);

        webView.registerHandler("ask", (data, callback) -> callback.onCallBack("it's done"));
        // A call from the page to the registered "ask" handler, whose reply goes back as a script
        // carrying responseData.
        webView.handledMessage(Map.of("handlerName", "ask", "callbackId", "js_cb_1", "data", "", "type", "0"));
        assertEquals("it's done", scriptArgument(webView).getString("responseData"));
    }

    @Test
    public void qrCodesAreCroppedToTheSymbol() {
        // Version 1 (21 modules) at 6 pixels a module, within the quiet zone.
        Bitmap plain = QRCodeUtils.createQRCodeImage("hello", 300, 200);
        // 126 = 21 modules × 6 pixels.
        assertEquals(126, plain.getWidth());
        assertEquals(126, plain.getHeight());
        // No quiet zone, and the symbol fills the whole height.
        Bitmap withLogo = QRCodeUtils.createQRCodeImageWithLogo("hello", 300, 189, null);
        assertNotNull(withLogo);
        // 189 = 21 modules × 9 pixels, with no margin cropped.
        assertEquals(189, withLogo.getWidth());
    }

    @Test
    public void aToastAppearsOnceToasterIsInitialised() {
        // Must run before show, which would otherwise have nothing to display through.
        ToastUtils.init(RuntimeEnvironment.getApplication());
        ToastUtils.show("复制成功");
        idle();
        assertTrue(ShadowToast.showedToast("复制成功"));
    }

    /** A screen on the base frame layout, with the top bar as its layout. */
    private static class TopBarLayout extends IFrameLayout<IBaseContract.IPresenter> {
        TopBarLayout(Activity activity) {
            super(activity);
        }

        @Override
        public String obtainViewLayoutByName() {
            // IFrameLayout looks this layout up by name and inflates it.
            return "jy_sdk_openapi_layout_top_bar";
        }

        @Override
        public void initViewById() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initPresenter() {
        }

        @Override
        public void onViewWillAppear() {
        }

        @Override
        public void onViewDestroyed() {
        }
    }

    @Test
    public void aFrameLayoutInflatesItsLayoutOnceInItsOwnContext() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TopBarLayout layout = new TopBarLayout(activity);
        content.addView(layout);
        content.removeView(layout);
        // Attached twice, yet the layout must be inflated only once.
        content.addView(layout);
        assertEquals(1, layout.getChildCount());
        // The child was inflated with the layout's own context, not the activity's.
        assertSame(layout.getContext().getResources(), layout.getChildAt(0).getResources());
        // Sizes written in the layout come out at the auto-size density, not the activity's.
        TextView title = layout.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_top_bar_titleTv"));
        float scaledDensity = layout.getContext().getResources().getDisplayMetrics().scaledDensity;
        assertTrue(scaledDensity != activity.getResources().getDisplayMetrics().scaledDensity);
        // A text size of 16 scaled by that context's scaledDensity and rounded to whole pixels.
        assertEquals(Math.round(16 * scaledDensity), title.getTextSize(), 0f);
    }

    @Test
    public void hideLoadingClosesALoadingDialogShownTwice() {
        // Run for both a dialog and a frame layout, since both are IViews with their own loading
        // handling.
        for (IBaseContract.IView screen : List.of(AlertDialog.Builder.create().build(activity), new TopBarLayout(activity))) {
            screen.showLoading();
            // Two shows followed by a single hide must still leave no loading dialog on screen.
            screen.showLoading();
            idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            screen.hideLoading();
            idle();
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void textLongerThanTheMaxLengthIsCutWithTheCursorAtItsEnd() {
        InputEditView field = new InputEditView(activity);
        field.setEditTextMaxLength(4);
        field.setEditTextString("123456");
        assertEquals("1234", field.getEditTextString());
        // "123456" with a maximum of 4 keeps "1234", and the cursor ends at 4, the end of the kept
        // text.
        assertEquals(4, field.getEditTextView().getSelectionStart());
    }
}

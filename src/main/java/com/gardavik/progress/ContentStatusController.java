/*
 * Drives a shared content-status area made of an empty-state icon, background, title and subtitle,
 * a circular or horizontal progress bar, and one indefinite snackbar. The constructor looks up the
 * views, picks which progress bar to use and starts in the loading state. Public methods switch
 * between the loading, content, empty and message states by hiding and showing these views, and
 * most of them end in hideAll, applyState or showEmpty.
 */
package com.gardavik.progress;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.gardavik.demohrm.R;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.ViewUtils;

import java.util.concurrent.TimeUnit;

public class ContentStatusController {
    /**
     * 30 seconds, which is 30000 ms.
     */
    public static final long LOADING_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);

    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private ImageView iconBackgroundView;
    private ContentLoadingProgressBar progressBar;
    /**
     * Looked up on the root view rather than inside contentLayout, unlike the other views.
     */
    private ContentLoadingProgressBar horizontalProgressBar;
    /**
     * Created once with empty text and LENGTH_INDEFINITE, so it stays until a method here
     * dismisses it; later messages reuse it through setText.
     */
    private Snackbar snackbar;
    private boolean useHorizontalProgress;

    public ContentStatusController(View rootView) {
        this(rootView, false);
    }

    public ContentStatusController(View rootView, boolean useHorizontalProgress) {
        contentLayout = rootView.findViewById(R.id.rl_layoutContentStatus);
        titleView = contentLayout.findViewById(R.id.tv_infoNoContent);
        subtitleView = contentLayout.findViewById(R.id.tv_infoNoContentSub);
        iconView = contentLayout.findViewById(R.id.iv_iconNoContent);
        iconBackgroundView = contentLayout.findViewById(R.id.iv_iconNoContentBg);

        this.useHorizontalProgress = useHorizontalProgress;
        progressBar = contentLayout.findViewById(R.id.pb_loadingContent);
        horizontalProgressBar = rootView.findViewById(R.id.pb_loadingContentHorizontal);
        snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE);

        if (useHorizontalProgress) {
            // Only the circular bar is hidden here; showLoading below then shows the horizontal
            // one.
            progressBar.hide();
        }
        showLoading();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideAll();
        }
    }

    public void hideProgress() {
        (useHorizontalProgress ? horizontalProgressBar : progressBar).hide();
    }

    public void setContentVisible(boolean visible) {
        if (visible) {
            showContent();
        } else {
            showEmpty("", -1);
        }
    }

    public void showContent() {
        hideProgress();
        snackbar.dismiss();
        ViewUtils.hide(iconView, iconBackgroundView, titleView, subtitleView);
    }

    public void showLoading() {
        applyState(true, null);
    }

    public void showLoadingWithMessage(String message) {
        applyState(true, message);
    }

    public void setLoadingState(boolean loading) {
        applyState(loading, null);
    }

    /**
     * Never hides the progress bar or the snackbar, so applyState(false, null) only hides the
     * empty-state views and leaves any visible progress showing.
     */
    public void applyState(boolean loadingVisible, String snackbarMessage) {
        ViewUtils.hide(iconView, iconBackgroundView, titleView, subtitleView);
        if (loadingVisible) {
            showProgress();
        }
        if (snackbarMessage != null) {
            snackbar.setText(snackbarMessage);
            snackbar.show();
        }
    }

    public void showEmpty(String message, int iconResId) {
        hideProgress();
        snackbar.dismiss();
        ViewUtils.show(iconView, iconBackgroundView, titleView, subtitleView);

        // A value of -1 keeps the icon already set, and an empty message keeps the current
        // subtitle, which is how setStatusText followed by showFailed shows that text. The message
        // must not be null.
        if (iconResId != -1) {
            iconView.setImageResource(iconResId);
        }
        if (!message.isEmpty()) {
            subtitleView.setText(message);
        }
    }

    public void resetState() {
        hideAll();
    }

    /**
     * Hides everything else and shows the message on the snackbar.
     */
    public void showMessage(Context context, String message) {
        // hideAll clears the progress first, so applyState(false, message) then leaves only the
        // snackbar visible.
        hideAll();
        applyState(false, message);
    }

    /**
     * Sets the text of the empty-state message; showFailed shows it.
     */
    public void setStatusText(String message) {
        subtitleView.setText(message);
    }

    public void showFailed() {
        showEmpty("", -1);
    }

    /**
     * When showToast is false the message is dropped and everything is only hidden.
     */
    public void hideWithMessage(Context context, String message, boolean showToast) {
        hideAll();
        if (showToast) {
            DialogUtils.showMessageDialog(context, message);
        }
    }

    public void hideAll() {
        ViewUtils.hide(iconView, iconBackgroundView, titleView, subtitleView);
        hideProgress();
        snackbar.dismiss();
    }

    public void clearState() {
        hideAll();
    }

    public void updateSnackbar(String message) {
        // Does nothing while the snackbar is hidden, so it cannot make the snackbar appear.
        if (snackbar.isShown()) {
            snackbar.setText(message);
        }
    }

    public void showProgress() {
        ViewUtils.show(useHorizontalProgress ? horizontalProgressBar : progressBar);
    }

    public void showToast(String message) {
        Toast.makeText(contentLayout.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showStateForCode(int statusCode) {
        // 161, 162 and any unlisted code all end in hideAll, through clearState, resetState or the
        // final branch; only 160 shows loading.
        if (statusCode == 161) {
            clearState();
        } else if (statusCode == 162) {
            resetState();
        } else if (statusCode == 160) {
            showLoading();
        } else {
            hideAll();
        }
    }
}

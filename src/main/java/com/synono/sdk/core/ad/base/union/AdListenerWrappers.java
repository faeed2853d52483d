/*
 * Wraps the ad SDK listener interfaces so that each callback is passed on to a caller-supplied
 * delegate. After a terminal callback (close, error, or either load result for preload), the
 * delegate is dropped, so it hears at most one terminal event per setDelegate. The shared
 * inProgress flag is set by markInProgress when a request starts and is cleared by every terminal
 * callback. Callers set the delegate and mark the request before it starts.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.SplashListener;

public abstract class AdListenerWrappers
{
    /**
     * Tracks whether a request is still outstanding. Subclasses clear the flag only in their
     * terminal callbacks.
     */
    public abstract static class OneShotListenerBase
    {
        // Set when a request starts, cleared by the terminal callbacks.
        public boolean inProgress;

        public OneShotListenerBase()
        {
        }

        /**
         * Nothing in these wrappers reads the flag. isInProgress lets callers see that an earlier
         * request has not ended yet.
         */
        public void markInProgress()
        {
            inProgress = true;
        }

        public boolean isInProgress()
        {
            return inProgress;
        }
    }

    public static class PreLoadAdListenerWrapper extends OneShotListenerBase implements PreLoadADListener
    {
        /**
         * This is null before setDelegate and after a terminal callback; while it is null,
         * callbacks are swallowed.
         */
        public PreLoadADListener delegate;

        /**
         * Replaces any current delegate and leaves inProgress as it is. A delegate set partway
         * through a request gets the rest of that request's callbacks.
         */
        public void setDelegate(PreLoadADListener delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public void onLoadSuccess()
        {
            // Example: after onLoadSuccess, a stray onLoadFailure finds the delegate null, so
            // nothing is passed on and the flag just stays false.
            if (delegate != null) {
                delegate.onLoadSuccess();
                delegate = null;
            }
            // The flag is cleared outside the null check, so it resets even when no delegate was
            // ever set.
            inProgress = false;
        }

        @Override
        public void onLoadFailure(int code, String error)
        {
            if (delegate != null) {
                delegate.onLoadFailure(code, error);
                delegate = null;
            }
            inProgress = false;
        }
    }

    /**
     * onLoadSuccess, onClick, onSkip and onComplete are passed on and keep the delegate. Only
     * onClose and onError end the request.
     */
    public static class SplashListenerWrapper extends OneShotListenerBase implements SplashListener
    {
        public SplashListener delegate;

        public void setDelegate(SplashListener delegate)
        {
            this.delegate = delegate;
        }

        /**
         * Unlike the preload wrapper, a successful load does not end the request here, because
         * later click, skip and close callbacks must still reach the delegate.
         */
        @Override
        public void onLoadSuccess()
        {
            if (delegate != null) {
                delegate.onLoadSuccess();
            }
        }

        @Override
        public void onClick()
        {
            if (delegate != null) {
                delegate.onClick();
            }
        }

        @Override
        public void onSkip()
        {
            // A skip leaves inProgress set; the request ends only when onClose or onError follows.
            if (delegate != null) {
                delegate.onSkip();
            }
        }

        @Override
        public void onComplete()
        {
            if (delegate != null) {
                delegate.onComplete();
            }
        }

        @Override
        public void onClose()
        {
            if (delegate != null) {
                delegate.onClose();
                delegate = null;
            }
            inProgress = false;
        }

        @Override
        public void onError(int code, String error)
        {
            // An error ends the request just as a close does, and any close that comes after it is
            // not passed on.
            if (delegate != null) {
                delegate.onError(code, error);
                delegate = null;
            }
            inProgress = false;
        }
    }

    /**
     * onRewardVerify, onComplete and onClick are passed on and keep the delegate. onClose and
     * onError end the request.
     */
    public static class RewardVideoListenerWrapper extends OneShotListenerBase implements RewardVideoListener
    {
        public RewardVideoListener delegate;

        public void setDelegate(RewardVideoListener delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public void onRewardVerify()
        {
            // A reward verification does not end the request, so the delegate still receives the
            // onClose that follows.
            if (delegate != null) {
                delegate.onRewardVerify();
            }
        }

        @Override
        public void onComplete()
        {
            if (delegate != null) {
                delegate.onComplete();
            }
        }

        @Override
        public void onClick()
        {
            if (delegate != null) {
                delegate.onClick();
            }
        }

        @Override
        public void onClose()
        {
            if (delegate != null) {
                delegate.onClose();
                delegate = null;
            }
            inProgress = false;
        }

        @Override
        public void onError(int code, String error)
        {
            // Once this runs, a later onClose finds the delegate null and only clears the flag
            // again.
            if (delegate != null) {
                delegate.onError(code, error);
                delegate = null;
            }
            inProgress = false;
        }
    }

    /**
     * Follows the same pattern as the reward wrapper. onComplete, onClick and onSkip keep the
     * delegate, and only onClose or onError ends the request.
     */
    public static class FullScreenVideoListenerWrapper extends OneShotListenerBase implements FullScreenVideoListener
    {
        public FullScreenVideoListener delegate;

        public void setDelegate(FullScreenVideoListener delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public void onComplete()
        {
            if (delegate != null) {
                delegate.onComplete();
            }
        }

        @Override
        public void onClick()
        {
            if (delegate != null) {
                delegate.onClick();
            }
        }

        @Override
        public void onSkip()
        {
            if (delegate != null) {
                delegate.onSkip();
            }
        }

        @Override
        public void onClose()
        {
            if (delegate != null) {
                delegate.onClose();
                delegate = null;
            }
            inProgress = false;
        }

        @Override
        public void onError(int code, String error)
        {
            if (delegate != null) {
                delegate.onError(code, error);
                delegate = null;
            }
            inProgress = false;
        }
    }

    /**
     * onShow and onClick are passed on and keep the delegate. onClose and onError end the request
     * and clear the flag.
     */
    public static class InteractionListenerWrapper extends OneShotListenerBase implements InteractionExpressListener
    {
        public InteractionExpressListener delegate;

        public void setDelegate(InteractionExpressListener delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public void onShow()
        {
            if (delegate != null) {
                delegate.onShow();
            }
        }

        @Override
        public void onClick()
        {
            if (delegate != null) {
                delegate.onClick();
            }
        }

        @Override
        public void onClose()
        {
            // A close after an error, or a second close, finds the delegate null and only clears
            // the flag again.
            if (delegate != null) {
                delegate.onClose();
                delegate = null;
            }
            inProgress = false;
        }

        @Override
        public void onError(int code, String error)
        {
            if (delegate != null) {
                delegate.onError(code, error);
                delegate = null;
            }
            inProgress = false;
        }
    }
}

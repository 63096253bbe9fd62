/*
 * Answers the call stored in CallHolder.currentCall as audio only when the view is clicked; that
 * field must be non-null by then.
 */
package app.listeners;

import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.View;

import callfilter.app.update.CallHolder;

public final class AnswerCallListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Call call = CallHolder.currentCall;
        call.answer(VideoProfile.STATE_AUDIO_ONLY);
    }
}

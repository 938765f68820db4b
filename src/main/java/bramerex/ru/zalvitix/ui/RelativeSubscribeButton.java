package bramerex.ru.zalvitix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bramerex.ru.zalvitix.R;

/**
 * Sign-up button of one family member: its title says what a tap does ("Записаться", "Отменить"
 * or the price), and a spinner replaces the title while a request runs.
 */
public class RelativeSubscribeButton extends RelativeLayout {

    public interface ClickListener {
        void onClick();
    }

    private final TextView titleView;
    private final ProgressBar progressBar;

    public RelativeSubscribeButton(Context context) {
        this(context, null);
    }

    public RelativeSubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.relative_subscribe_button, this, true);
        titleView = findViewById(R.id.relativeButtonTitle);
        progressBar = findViewById(R.id.relativeButtonProgress);
    }

    public void initializeView(final ClickListener listener) {
        // A later call replaces the earlier listener. Taps do nothing while the button is
        // disabled.
        setOnClickListener(v -> listener.onClick());
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void showProgressBar() {
        titleView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The button is disabled while the request runs, so a second tap cannot start another.
        setEnabled(false);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        // This always enables the button, so a state set before it should be applied again
        // afterwards.
        setEnabled(true);
    }

    /**
     * STATE_ON_CANCEL: the member is signed up, a tap cancels. STATE_DISABLED: no action. Any
     * other state (STATE_ENABLED): a tap signs up, or pays when a non-empty [price] is given.
     */
    public void onChangeButtonState(String state, String price) {
        // state must not be null, because a switch on a null String throws NullPointerException.
        switch (state) {
            case "STATE_ON_CANCEL":
                titleView.setText(R.string.relativebutton_text_cancel);
                setBackgroundResource(R.drawable.default_icon_button_cancel);
                setEnabled(true);
                break;
            case "STATE_DISABLED":
                // This shows the sign-up title, but the button cannot be tapped.
                titleView.setText(R.string.relativebutton_text_apply);
                setBackgroundResource(R.drawable.default_icon_button_disabled);
                setEnabled(false);
                break;
            default:
                if (price == null || price.isEmpty()) {
                    titleView.setText(R.string.relativebutton_text_apply);
                } else {
                    titleView.setText(price);
                }
                setBackgroundResource(R.drawable.default_icon_button_main);
                setEnabled(true);
                break;
        }
    }
}

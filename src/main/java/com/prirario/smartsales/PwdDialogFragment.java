package com.prirario.smartsales;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Asks for a password. OK hands the typed text to the host's onPositiveButtonClick, Cancel calls
 * onNegativeButtonClick; the host is the parent fragment if there is one, else the activity.
 */
public class PwdDialogFragment extends DialogFragment {

    private int title, message, positive, negative;

    public PwdDialogFragment() {
    }

    public static PwdDialogFragment newInstance(int title, int message, int positive, int negative) {
        PwdDialogFragment fragment = new PwdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", title);
        bundle.putInt("MESSAGE", message);
        bundle.putInt("POSITIVE", positive);
        bundle.putInt("NEGATIVE", negative);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        title = arguments.getInt("TITLE");
        message = arguments.getInt("MESSAGE");
        positive = arguments.getInt("POSITIVE");
        negative = arguments.getInt("NEGATIVE");

        final EditText etPassword = new EditText(getActivity());
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setView(etPassword)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OnDialogListener listener = getOnDialogListener();
                        if (listener != null) {
                            listener.onPositiveButtonClick(etPassword.getText().toString());
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OnDialogListener listener = getOnDialogListener();
                        if (listener != null) {
                            listener.onNegativeButtonClick();
                        }
                    }
                })
                .create();
    }

    private OnDialogListener getOnDialogListener() {
        Fragment parentFragment = getParentFragment();
        try {
            if (parentFragment != null) {
                return (OnDialogListener) parentFragment;
            } else {
                return (OnDialogListener) getActivity();
            }
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static class Builder {

        private int title, message, positive, negative;

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setPositive(int positive) {
            this.positive = positive;
            return this;
        }

        public Builder setNegative(int negative) {
            this.negative = negative;
            return this;
        }

        public PwdDialogFragment build() {
            return PwdDialogFragment.newInstance(title, message, positive, negative);
        }
    }

    public interface OnDialogListener {
        void onPositiveButtonClick(String password);

        void onNegativeButtonClick();
    }
}

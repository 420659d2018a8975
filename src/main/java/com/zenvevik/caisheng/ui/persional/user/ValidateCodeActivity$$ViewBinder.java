/*
 * ButterKnife view binder for ValidateCodeActivity. bind finds the next button, the SMS code
 * field, the countdown view, the sent label and the resend link by id in the given source and
 * assigns each to the activity field of the same name; unbind sets those five fields back to null.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvevik.caisheng.R;

public class ValidateCodeActivity$$ViewBinder<T extends ValidateCodeActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted field name if the id is missing from the layout, and
        // castView converts the found view to the field's declared type, such as
        // SendSmsTimerTextView for tv_time.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
        view = finder.findRequiredView(source, R.id.edit_sms_code, "field 'edit_sms_code'");
        target.edit_sms_code = finder.castView(view, R.id.edit_sms_code, "field 'edit_sms_code'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
        target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
        view = finder.findRequiredView(source, R.id.send_sms, "field 'send_sms'");
        target.send_sms = finder.castView(view, R.id.send_sms, "field 'send_sms'");
    }

    @Override public void unbind(T target) {
        // Clearing every field leaves the activity holding no references to the views after
        // unbind.
        target.btn_next = null;
        target.edit_sms_code = null;
        target.tv_time = null;
        target.tv_send = null;
        target.send_sms = null;
    }
}

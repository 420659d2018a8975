/*
 * Shows one personal message, fetched by the "id" extra of the launching intent. setupLoadingPager
 * shows the loading view and sends the request through the service set in initLogics. The reply
 * arrives as a MessageDetailEvent on the main thread, which fills the three text views and
 * switches the pager to success or error. The EventBus subscription lasts only from onResume to
 * onPause, so onPause cancels an unanswered request and onResume sends it again.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvevik.caisheng.Event.MessageDetailEvent;
import com.zenvevik.caisheng.Event.UpdateMessageEvent;
import com.zenvevik.caisheng.R;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.common.views.LoadingPager;
import com.zenvevik.caisheng.message.MessageApi;
import com.zenvevik.caisheng.message.MessageApiImpl;
import com.zenvevik.caisheng.ui.ToolBarLoadingViewActivity;

import de.greenrobot.event.EventBus;

public class MessageDetailActivity extends ToolBarLoadingViewActivity {
    private MessageApiImpl messageService;
    private ApiRequest pendingRequest;
    /** Set when onPause cancels the request before its reply, so onResume sends it again. */
    private boolean requestCancelled;
    private TextView tvTitle, tvCreateTime, tvContent;

    @Override
    protected View createSuccessView() {
        showToolbar("消息", true);
        View view = View.inflate(this, R.layout.activity_notification_detail, null);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
        tvContent = (TextView) view.findViewById(R.id.tv_content);

        return view;
    }

    @Override
    protected void setupLoadingPager(LoadingPager loadingPager) {
        loadingPager.showLoadingView();

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; getExtras returning null makes this line throw.
        int id = extras.getInt("id");

        pendingRequest = messageService.fetchMessageDetail(id);
    }

    public void onEventMainThread(MessageDetailEvent event) {
        // Cleared first so a later onPause neither cancels a finished request nor flags it for
        // resending.
        pendingRequest = null;
        // A reply counts as success only with code "-100" and no message; any other reply shows
        // the error view.
        if (event.message == null && event.code.equals("-100")) {
            // 发送取消消息中心未读消息事件
            EventBus.getDefault().post(new UpdateMessageEvent());

            tvTitle.setText(event.title);
            // Keeps the first ten characters before formatting; a createTime shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            String createTime = (com.talvirel.common.util.DateUtils.formatDate(event.createTime.substring(0, 10)));
            tvCreateTime.setText(createTime);
            tvContent.setText(event.content);

            loadingPager.showSuccessView();
        } else {
            loadingPager.showErrorView();
        }
    }

    @Override
    protected void initLogics() {
        messageService = (MessageApiImpl) getLogic(MessageApi.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (requestCancelled) {
            requestCancelled = false;
            // Rebuilds from the loading view with the same intent id, because the cancelled reply
            // will never arrive.
            setupLoadingPager(loadingPager);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A reply posted while paused is not delivered, which is why an unanswered request is
        // cancelled and flagged for onResume.
        EventBus.getDefault().unregister(this);

        if (pendingRequest != null) {
            pendingRequest.cancel();
            requestCancelled = true;
        }
    }
}

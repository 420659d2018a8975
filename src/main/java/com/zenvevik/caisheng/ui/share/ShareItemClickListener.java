/*
 * Opens ShareDetailActivity for the tapped row's share. It puts the entry's id under "id", the key
 * the detail screen reads in setupLoadingPager, and reads the entry from the holder at click time.
 */
package com.zenvevik.caisheng.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
    final AllShareAdapter.AllShareItemHolder holder;

    ShareItemClickListener(AllShareAdapter.AllShareItemHolder allShareItemHolder) {
        this.holder = allShareItemHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.context, ShareDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", holder.entry.id);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}

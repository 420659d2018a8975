/*
 * Opens OtherPersionalActivity for the participant in the clicked row, passing the user's id,
 * avatar and nickname as extras.
 */
package com.zenvevik.caisheng.ui.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvevik.caisheng.ui.otherPersional.OtherPersionalActivity;

/**
 * Reads holder.entity at click time, so the row's current binding decides which user opens; that
 * entity and its user must be non-null.
 */
class ParticipantClickListener implements View.OnClickListener {private final ParticipantListAdapter.ParticipantViewHolder holder;ParticipantClickListener(ParticipantListAdapter.ParticipantViewHolder holder){this.holder=holder;}public void onClick(View v) {Intent intent=new Intent(holder.outer.context, OtherPersionalActivity.class);Bundle bundle=new Bundle();bundle.putInt("id",holder.entity.user.id);bundle.putString("avatar",holder.entity.user.avatar);bundle.putString("nickname",holder.entity.user.nickname);intent.putExtras(bundle);holder.outer.context.startActivity(intent);}
}

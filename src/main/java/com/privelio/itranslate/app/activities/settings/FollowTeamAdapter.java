/*
 * Binds a list of TeamMember entries to list view rows, one row per entry. getView inflates a row
 * only when no recycled row is offered, caches its three child views in a holder stored as the
 * row's tag, and on recycled rows reads that holder back instead of searching the views again.
 * Each row shows the member's drawable, the handle prefixed with "@", and the position text.
 */
package com.privelio.itranslate.app.activities.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;

import java.util.ArrayList;

public class FollowTeamAdapter extends ArrayAdapter<TeamMember> {

  private int mLayoutResourceId;
  private Context mContext;

  /**
   * The same list handed to the superclass; getView reads entries from it by position, so both
   * must stay in step.
   */
  private ArrayList<TeamMember> mObjects = null;

  public FollowTeamAdapter(Context context, int layoutResourceId, ArrayList<TeamMember> data) {
    super(context, layoutResourceId, data);
    this.mLayoutResourceId = layoutResourceId;
    this.mContext = context;
    this.mObjects = data;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    TeamMemberListHolder listItemHolder;
    TeamMember teamMember = mObjects.get(position);

    // A null convertView means there is no row to reuse; inflating with attachToRoot false leaves
    // attaching the row to the list view itself.
    if (row == null) {
      LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      row = inflater.inflate(R.layout.list_item_team, parent, false);

      listItemHolder = new TeamMemberListHolder();
      listItemHolder.iconImageView = (ImageView) row.findViewById(R.id.team_member_avatar_image_view);
      listItemHolder.twitterHandleTextView = (TextView) row.findViewById(R.id.team_member_twitter_text_view);
      listItemHolder.positionTextView = (TextView) row.findViewById((R.id.team_member_position_text_view));
      row.setTag(listItemHolder);
    } else {
      listItemHolder = (TeamMemberListHolder) row.getTag();
    }

    listItemHolder.iconImageView.setImageDrawable(mContext.getResources().getDrawable(teamMember.getIconResource()));
    listItemHolder.twitterHandleTextView.setText("@" + teamMember.getTwitterHandle());
    listItemHolder.positionTextView.setText(teamMember.getPosition());

    return row;

  }

  /**
   * Created once per inflated row and kept in the row's tag, so a recycled row's views are reached
   * without findViewById.
   */
  static class TeamMemberListHolder {
    ImageView iconImageView;
    TextView twitterHandleTextView;
    TextView positionTextView;
  }
}

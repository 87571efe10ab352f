/*
 * Backs one list of login accounts in which any recent users come first, followed by the saved
 * UserInfo entries. Every position is first tested with isRecentPosition and, if not recent,
 * shifted by toUserListIndex into userList. getView reuses row views through an AccountViewHolder
 * kept in the view tag. Recent rows show the name plus a grey login time and have no delete
 * action, while saved rows point the holder's DeleteClickListener at their userList index.
 * setRecentUsers does not notify the list itself.
 */
package com.pelmetor.module.login.accounts;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetor.user.RecentUser;
import com.pelmetor.user.UserInfo;
import com.pelmetor.utils.Logger;
import com.pelmetor.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    /**
     * DeleteClickListener reads this list's size after a delete to choose between onAllDeleted and
     * onDeleted; the adapter holds the caller's list reference.
     */
    List<UserInfo> userList;

    /**
     * May be null; DeleteClickListener checks it before each callback.
     */
    AccountListListener listener;
    private SimpleDateFormat dateFormat;
    private LayoutInflater inflater; //得到一个LayoutInfalter对象用来导入布局
    private Context context;
    private List<RecentUser> recentUsers; // 最近登录的用户

    public AccountListAdapter(Context context, List<UserInfo> userList, AccountListListener listener) {
        super();
        this.context = context;
        this.userList = userList;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        // The pattern formats to 21 characters (a 6-character prefix plus MM月dd日 HH:mm:ss), which
        // the grey span in getView relies on.
        this.dateFormat = new SimpleDateFormat(" 登录时间:MM月dd日 HH:mm:ss");
    }

    /**
     * Subtracts the recent rows ahead of the saved ones; for example, with 2 recent users,
     * position 5 maps to index 3. A recent position gives a negative result, so call this only
     * when isRecentPosition is false.
     */
    public int toUserListIndex(int position) {
        if (recentUsers != null) {
            return position - recentUsers.size();
        } else {
            return position;
        }
    }

    public void setRecentUsers(List<RecentUser> users) {
        this.recentUsers = users;
    }

    /**
     * True for the first recentUsers.size() positions, and false whenever no recent list has been
     * set.
     */
    public boolean isRecentPosition(int position) {
        return recentUsers != null && position < recentUsers.size();
    }

    @Override
    public int getCount() {
        // Either list may be null and then counts as zero; for example, 2 recent plus 3 saved
        // gives 5 rows.
        int count = 0;

        if (userList != null) {
            count = userList.size();
            Log.v("show", "userList size=" + count);
        }

        if (recentUsers != null) {
            count += recentUsers.size();
        }
        Log.v("show", "count=" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same split as getView, so an item and its row always come from the same list.
        return isRecentPosition(position) ? recentUsers.get(position) : userList.get(toUserListIndex(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder accountViewHolder = null;
        // A new row is inflated and bound to a holder once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            //获得视图
            convertView = inflater.inflate(ResourceUtil.getIdentifier(context, "sjitem_count_list", "layout"), parent, false);
            //获得视图中的元素
            accountViewHolder = new AccountViewHolder(this);
            accountViewHolder.nameView = (TextView) convertView.findViewById(ResourceUtil.getIdentifier(context, "usertv", "id"));
            accountViewHolder.deleteView = (ImageView) convertView.findViewById(ResourceUtil.getIdentifier(context, "user_delete_iv", "id"));
            accountViewHolder.divider = convertView.findViewById(ResourceUtil.getIdentifier(context, "v_line", "id"));

            convertView.setTag(accountViewHolder);
        } else {
            accountViewHolder = (AccountViewHolder) convertView.getTag();
        }

        if (isRecentPosition(position)) {
            RecentUser recentUser = recentUsers.get(position);

            //设置视图中元素的值

            Date date = new Date();
            // loginTime is read as milliseconds since the epoch.
            date.setTime(recentUser.loginTime);

            String time = dateFormat.format(date);

            // A user without a name is shown with a fixed third-party label.
            String name = (TextUtils.isEmpty(recentUser.userName) ? "第三方账号" : recentUser.userName) + time;

            // The span starts 21 characters from the end, which is where the time text begins; for
            // a 3-character name the string is 24 long and the grey covers 3 to 24.
            SpannableStringBuilder style = new SpannableStringBuilder(name);

            Logger.log(name);
            // 登录时间部分（固定21个字符）显示为灰色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), name.length() - 21, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountViewHolder.nameView.setText(style);
            accountViewHolder.deleteView.setImageResource(ResourceUtil.getDrawableId(context, "sj_rh_tips"));

            // Clears any delete listener left over from when this recycled row showed a saved
            // user, so tapping the tip icon does nothing.
            accountViewHolder.deleteView.setOnClickListener(null);

            // Only the last recent row shows the divider, which separates recent users from saved
            // ones.
            if (position == recentUsers.size() - 1) {
                accountViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                accountViewHolder.divider.setVisibility(View.GONE);
            }

        } else {
            // Resets the divider because a recycled row may have been the last recent row.
            accountViewHolder.divider.setVisibility(View.GONE);

            //设置视图中元素的值
            accountViewHolder.nameView.setText(userList.get(toUserListIndex(position)).account);
            accountViewHolder.deleteView.setImageResource(ResourceUtil.getDrawableId(context, "sj_close_icon"));
            // Each holder owns one listener, so its index must be refreshed on every bind;
            // otherwise a recycled row would delete the user it showed before.
            accountViewHolder.deleteListener.setUserIndex(toUserListIndex(position));
            accountViewHolder.deleteView.setOnClickListener(accountViewHolder.deleteListener);
        }
        return convertView;
    }

}

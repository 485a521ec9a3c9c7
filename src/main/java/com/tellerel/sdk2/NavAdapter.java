/*
 * Supplies list rows for a collection of Nav entries, each row showing only the entry's icon. A
 * caller creates the adapter with a context and then hands it a list through setNavs, which
 * triggers a redraw. getView builds or reuses a row and attaches a click handler. That handler
 * either opens the entry through NavUtils or broadcasts it as JSON on the EventBus.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ImageUtils;
import com.tellerel.sdk2.utils.NavUtils;
import com.tellerel.sdk2.utils.eventbus.EventBus;
import com.tellerel.sdk2.utils.gson.Gson;

import java.util.ArrayList;

public class NavAdapter extends BaseAdapter {

    /**
     * Null until setNavs is called, and getCount reports zero rows while it stays null.
     */
    public ArrayList<Nav> navs;

    public Context context;
    public LayoutInflater inflater;

    public NavAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    public void setNavs(ArrayList<Nav> navs) {
        // Stores the caller's list reference itself, and the notify call makes the attached view
        // query getCount and getView again.
        this.navs = navs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null == navs) {
            return 0;
        }
        return navs.size();
    }

    @Override
    public Object getItem(int position) {
        return navs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so inflation and the id lookup
        // happen only for new rows.
        if (null == convertView) {
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_ball_type3"), null, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(CPResourceUtil.getId("ivIcon"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final Nav nav = navs.get(position);

        ImageUtils.loadImage(nav.getIcon(), holder.icon);

        // The listener is replaced on every bind because a recycled row may now show a different
        // position, and it captures this position's nav.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the branch, so it is also part of the JSON serialized
                // below.
                nav.setBack(true);

                // Entries of type "999" go to NavUtils, which needs the context to be an Activity
                // because of the cast, and every other type is posted as a JSON string.
                if (TextUtils.equals(nav.getType(), "999")) {
                    NavUtils.navH5Utils((Activity)context, nav);
                } else {
                    EventBus.getInstance().post(new Gson().toJson(nav));
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView icon;
    }
}

/*
 * Lists VPN servers in a RecyclerView, showing rows from a filtered view of a full server list and
 * letting the user pick one. Rows are bound by their filtered position, but each row keeps its
 * server's index in the full list, and that index is what gets stored in the shared static
 * DataManager.SelectedServerIndex. Free servers are selected at once on tap. Premium servers are
 * selected only after a rewarded ad's completion callback runs. Each tap, ad result and filter
 * publish logs an analytics event. A selection reaches the caller through the listener.
 */
package com.lorrara.vpn.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrara.vpn.data.DataManager;
import com.lorrara.vpn.data.ServerInfo;
import com.lorrara.vpn.databinding.ServerListItemBinding;
import com.lorrara.vpn.utils.AdsManager;
import com.lorrara.vpn.utils.AnalyticsMan;
import com.lorrara.vpn.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class ServersListAdapter extends RecyclerView.Adapter<ServersListAdapter.ServerViewHolder> implements Filterable {
    /**
     * serversList is the full list and is never reassigned. serversListFiltered is what the
     * RecyclerView shows, and only the filter replaces it.
     */
    private List<ServerInfo> serversList;
    private List<ServerInfo> serversListFiltered;
    private ServersListAdapterListener listener;
    private Activity context;
    private AnalyticsMan analyticsMan;


    public interface ServersListAdapterListener {
        void onServerSelected(ServerInfo item);
    }

    /**
     * Both lists start as the same object the caller passed in, so until a filter runs every
     * server is shown.
     */
    public ServersListAdapter(Activity context, List<ServerInfo> objects, ServersListAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        serversList = objects;
        serversListFiltered = objects;

        this.analyticsMan = new AnalyticsMan(context);
    }

    @NonNull
    @Override
    public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ServerListItemBinding binding = ServerListItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ServerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ServerViewHolder holder, final int position) {
        // The position indexes serversListFiltered, the same list getItemCount reports; the row
        // keeps the server's index in the full list, which SelectedServerIndex refers to.
        ServerInfo server = serversListFiltered.get(position);
        holder.SetData(server, serversList.indexOf(server));
    }

    @Override
    public int getItemCount() {
        return serversListFiltered.size();
    }

    public class ServerViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the position in the full list, not the adapter position, so it stays valid for
         * selection while a filter is applied.
         */
        private int index;
        public final ServerListItemBinding binding;

        public ServerViewHolder(ServerListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void SetData(ServerInfo server, int index) {

            this.index = index;

            binding.serverLocationImg.setImageResource(ImageHelper.GetCountryFlag(server.Image));
            binding.serverCountryText.setText(server.Country);
            binding.serverCityText.setText(server.City);
            binding.signalImg.setImageResource(ImageHelper.GetConnectionSignalImg(server.Signal));
            // The check mark shows only on the row whose server's index in the full list equals
            // DataManager.SelectedServerIndex.
            boolean isSelected = this.index == DataManager.SelectedServerIndex;
            binding.selectedToggle.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            binding.vipBadge.setVisibility(server.IsPremium ? View.VISIBLE : View.GONE);

            // The listener is set again on each bind, so a recycled row always acts on the server
            // and index it was last bound to.
            binding.selectServerBttn.setOnClickListener(v -> {

                analyticsMan.LogEvent("servers_list_select",
                        new AnalyticsMan.EventParameter("ip", server.IP),
                        new AnalyticsMan.EventParameter("is_premium", server.IsPremium ? "true":"false"),
                        new AnalyticsMan.EventParameter("country", server.Image),
                        new AnalyticsMan.EventParameter("city", server.City),
                        new AnalyticsMan.EventParameter("signal", Integer.toString(server.Signal)));

                // On the premium path the selection is made only inside the completion callback. A
                // failed ad just logs, leaving the previous selection unchanged.
                if(server.IsPremium) {
                    boolean isAdDisplayed = AdsManager.ShowRewardedAd(context,
                            () -> {
                                //Completed
                                DataManager.SelectedServerIndex = index;
                                // Rebinding every row is needed so the old row hides its check
                                // mark and the new one shows it.
                                notifyDataSetChanged();
                                listener.onServerSelected(server);

                                analyticsMan.LogEvent("servers_list_select_ad_result",
                                        new AnalyticsMan.EventParameter("result", "completed"));
                            },
                            () -> {
                                // Failed
                                Log.d("AB-VPN", "Select server: rewarded ad failed");

                                analyticsMan.LogEvent("servers_list_select_ad_result",
                                        new AnalyticsMan.EventParameter("result", "failed"));
                            },
                            true);

                    // This is logged as soon as ShowRewardedAd returns, recording its boolean
                    // result whether or not a callback has run yet.
                    analyticsMan.LogEvent("servers_list_select_ad",
                            new AnalyticsMan.EventParameter("displayed", isAdDisplayed ? "true":"false"));
                }
                else {
                    DataManager.SelectedServerIndex = index;
                    notifyDataSetChanged();
                    listener.onServerSelected(server);
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android's Filter runs performFiltering on a worker thread and publishResults on
                // the UI thread. Only results cross over, and the shown list is not touched here.
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                // An empty query returns the full list object itself, which restores the
                // unfiltered view.
                if (charString.isEmpty()) {
                    filterResults.values = serversList;
                } else {
                    List<ServerInfo> filteredList = new ArrayList<>();
                    for (ServerInfo serverInfo : serversList) {
                        // The match is a case-insensitive substring on country or city. For
                        // example, "par" lowercases to "par" and matches the city "Paris" through
                        // "paris".
                        if (serverInfo.Country.toLowerCase().contains(charString.toLowerCase())
                                || serverInfo.City.toLowerCase().contains(charString.toLowerCase()))
                            filteredList.add(serverInfo);
                    }
                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The shown list is swapped on the UI thread before the rows are refreshed, so
                // getItemCount and onBindViewHolder see the new size together.
                serversListFiltered = (ArrayList<ServerInfo>) results.values;
                notifyDataSetChanged();

                // This is logged on every publish, including when an empty query restores the full
                // list.
                analyticsMan.LogEvent("servers_list_filtered");
            }
        };
    }
}

/*
 * Shows the server list from DataManager.appData.Servers in a RecyclerView with a search box and a
 * banner ad. Typing in the search box runs the adapter's filter. Picking a server or pressing the
 * top-bar back button asks the hosting MainActivity to hide the list through
 * ShowHideServersList(false). The adapter and layout manager are built in onViewCreated only when
 * server data exists. The parent activity, the listeners and the ad request are set up in onStart.
 */
package com.lorrara.vpn.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrara.vpn.adapter.ServersListAdapter;
import com.lorrara.vpn.data.DataManager;
import com.lorrara.vpn.data.ServerInfo;
import com.lorrara.vpn.databinding.ServersListLayoutBinding;
import com.google.android.gms.ads.AdRequest;

////////////////////////////////////////////////////////////////////////////
//                             Servers List Fragment                      //
////////////////////////////////////////////////////////////////////////////

public class ServersListFragment extends Fragment implements ServersListAdapter.ServersListAdapterListener, SearchView.OnQueryTextListener {

    /**
     * Assigned in onStart by casting the host activity, so this fragment must be hosted by
     * MainActivity, and the selection and back callbacks rely on onStart having run.
     */
    MainActivity parentActivity;
    public LinearLayoutManager layoutManager;
    ServersListLayoutBinding binding;

    ServersListAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the root to the fragment manager, which adds the returned
        // view to the container itself.
        binding = ServersListLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Without loaded server data, no adapter, layout manager or RTL arrow rotation is set, and
        // listAdapter stays null.
        if (DataManager.appData != null && DataManager.appData.Servers != null) {

            listAdapter = new ServersListAdapter(getActivity(), DataManager.appData.Servers, this);
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(layoutManager);

            // DEFAULT ANIMATION
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Tells the RecyclerView that adapter content changes do not alter its own size, which
            // lets it skip relayout of itself on item updates.
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(listAdapter);

              if(MainActivity.IsRTLLayout)
                  binding.topBar.arrowIcon.setRotation(180);

        }

    }

    @Override
    public void onStart() {

        super.onStart();
        parentActivity = (MainActivity) getActivity();
        // Runs on every start, replacing the previous listeners rather than adding extra ones.
        binding.searchView.setOnQueryTextListener(this);

        binding.topBar.backBttn.setOnClickListener(v -> {
            parentActivity.ShowHideServersList(false);
        });

        // A fresh ad request is issued each time the fragment starts.
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);

    }

    @Override
    public void onServerSelected(ServerInfo server) {
        // Picking a server only hides the list from this fragment's side.
        parentActivity.ShowHideServersList(false);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the SearchView's default submit behaviour in place. Filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Re-filters on every text change. Filter does its work asynchronously and publishes
        // results to the adapter. Without server data there is no adapter and nothing to filter.
        if (listAdapter != null)
            listAdapter.getFilter().filter(newText);
        // Returning false lets the SearchView apply its default handling as well.
        return false;
    }

}

package com.lorrolor.busseatlk.ui.fragment;

import android.content.Intent;

import com.lorrolor.busseatlk.ui.AgentSearchResultActivity;

/**
 * Search by place for the agent: the same form as PassengerSearchBusFragment (From and To from the
 * station list, a date), but the search runs in AgentSearchResultActivity, in its place mode.
 */
public class SearchBusByPlaceFragment extends PassengerSearchBusFragment {

    @Override
    protected void initSearchBusRequest() {
        Intent intent = new Intent(getActivity(), AgentSearchResultActivity.class);
        intent.putExtra(AgentSearchResultActivity.SEARCH_CODE, AgentBusSearchFragment.SEARCH_BY_PLACE);
        intent.putExtra(AgentBusSearchFragment.FIND_REQUEST, mFindBusRequest);
        startActivity(intent);
    }
}

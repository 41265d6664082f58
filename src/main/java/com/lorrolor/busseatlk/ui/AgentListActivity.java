/*
 * Shows the stored user's agent strings in a list that a search field filters as the user types,
 * and hands the tapped string back to the caller. onCreate builds the adapter from LocalData
 * before the menu is created, so onCreateOptionsMenu can attach the search field to that adapter's
 * filter. Tapping an agent finishes with RESULT_OK and the string under "AGENT"; the back button
 * finishes without setting a result, so the caller gets RESULT_CANCELED and no data.
 */
package com.lorrolor.busseatlk.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.LVAgentAdapter;
import com.lorrolor.busseatlk.util.LocalData;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the signed-in user's agents ("name - phone") with a search filter and returns the chosen
 * one to the caller under "AGENT".
 */
public class AgentListActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.lstAgent)
    ListView lstAgent;

    private LVAgentAdapter lvAgentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_list);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_agentList));
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult here, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

        // PassengerDetailActivity starts this screen only when the stored user has agents.
        ArrayList<String> agents = new ArrayList<>(Arrays.asList(LocalData.getUserDetail(this).getAgents()));
        // The adapter gets the copied list and the application context, not the activity.
        lvAgentAdapter = new LVAgentAdapter(getApplicationContext(), agents);
        lstAgent.setAdapter(lvAgentAdapter);

        lstAgent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The item is read through the adapter at the tapped position rather than from the
                // agents list.
                intent.putExtra("AGENT", (String) adapterView.getItemAtPosition(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu, menu);
        // The search field takes its searchable settings from this activity's own component.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getResources().getString(R.string.hint_message_searchAgent));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit to SearchView's default handling; filtering is
                // already done on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change of the query, including clearing it, filters the adapter again;
                // Filter.filter does the work in the background and publishes the result to the
                // list afterwards.
                lvAgentAdapter.getFilter().filter(s);
                return false;
            }
        });
        // Keeps the search field open rather than shown as an icon, and gives it focus so the user
        // can type at once.
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        return super.onCreateOptionsMenu(menu);
    }
}

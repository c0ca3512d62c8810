/*
 * Shows the local song list. onCreate wires the back view to finish, gives the SwipeRecyclerView a
 * vertical LinearLayoutManager, and fills it with a LocalSongAdapt over State.names.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.LocalSongAdapt;
import com.dordario.piano.base.BaseActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LocalSongActivity extends BaseActivity {
    SwipeRecyclerView recyclerView;
    private LocalSongAdapt localAdapt;

    @Override
    protected int getLayout() {
        return R.layout.activity_local;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.local_back).setOnClickListener(view -> finish());
        recyclerView=findViewById(R.id.local_recycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // getInstance runs before State.names is read; the adapter stores that array reference
        // itself rather than a copy.
        State.getInstance();
        localAdapt=new LocalSongAdapt(this, State.names);
        recyclerView.setAdapter(localAdapt);

    }
}

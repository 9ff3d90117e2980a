package app.clean.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ads.CacheScanner;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ItemViewModel extends ViewModel {
    public final CacheScanner scanner = new CacheScanner();
    public final MutableStateFlow<String> query;
    public final StateFlow<String> queryFlow;
    public final MutableStateFlow<JunkGroup> uiState;
    public final StateFlow<JunkGroup> uiStateFlow;
    /**
     * Null until the first reload; after that it holds the most recent CacheScanJob.
     */
    public Job job;

    public ItemViewModel() {
        // Both flows start non-null, with an empty query and a fresh JunkGroup; the read-only
        // views expose them without setters.
        query = StateFlowKt.MutableStateFlow("");
        queryFlow = FlowKt.asStateFlow(query);
        uiState = StateFlowKt.MutableStateFlow(new JunkGroup());
        uiStateFlow = FlowKt.asStateFlow(uiState);
    }

    public final void reload(long size) {
        // The previous job is cancelled before the field is overwritten, so at most one job is
        // referenced at a time.
        if (job != null)
            job.cancel(null);
        job = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CacheScanJob(this, size));
    }
}

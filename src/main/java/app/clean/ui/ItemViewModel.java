package app.clean.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ads.CacheScanner;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ItemViewModel extends ViewModel {
    public final CacheScanner repository = new CacheScanner();
    public final MutableStateFlow query;
    public final StateFlow queryFlow;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;
    /**
     * Null until the first reload; after that it holds the most recent CacheScanJob.
     */
    public Job job;

    public ItemViewModel() {
        // Both flows start non-null, with an empty query and a fresh CleanRequest; the read-only
        // views expose them without setters.
        query = StateFlowKt.MutableStateFlow("");
        queryFlow = FlowKt.asStateFlow(query);
        uiState = StateFlowKt.MutableStateFlow(new CleanRequest());
        uiStateFlow = FlowKt.asStateFlow(uiState);
    }

    public final void reload(long arg1) {
        // The previous job goes through a(null) before the field is overwritten, so at most one
        // job is referenced at a time.
        if (job != null)
            ((JobSupport) job).a(null);
        job = BuildersKt.c(ViewModelKt.getViewModelScope(this), Dispatchers.b, null, new CacheScanJob(this, arg1, null), 2);
    }
}

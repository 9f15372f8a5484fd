// Stand-in for androidx.work:work-rxjava2's RxWorker at the WorkManager version the app is built with
// (work-runtime 2.7.1): the only work-rxjava2 the registry serves (2.11.2) calls WorkManager internals
// that 2.7.1 lacks and fails each work with NoSuchMethodError. Same API: a ListenableWorker whose work is
// the Single that createWork answers, run on the worker's background executor.
package androidx.work;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
    private Disposable running;

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        final SettableFuture<Result> future = SettableFuture.create();
        createWork()
                .subscribeOn(getBackgroundScheduler())
                .observeOn(Schedulers.from(getTaskExecutor().getBackgroundExecutor()))
                .subscribe(new SingleObserver<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        running = d;
                    }

                    @Override
                    public void onSuccess(@NonNull Result result) {
                        future.set(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        future.setException(e);
                    }
                });
        // When WorkManager stops the work, the Single is disposed.
        future.addListener(() -> {
            if (future.isCancelled() && running != null) running.dispose();
        }, getTaskExecutor().getBackgroundExecutor());
        return future;
    }

    /** Where createWork's Single is subscribed: the worker's background executor. */
    @NonNull
    protected Scheduler getBackgroundScheduler() {
        return Schedulers.from(getBackgroundExecutor());
    }

    @NonNull
    public abstract Single<Result> createWork();

    @Override
    public void onStopped() {
        super.onStopped();
        if (running != null) running.dispose();
    }
}

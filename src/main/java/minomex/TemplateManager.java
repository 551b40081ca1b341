/*
 * Drives two process-wide flows over static state. chooseRandomCategory picks a random category,
 * loadTemplate picks a random topic bundle and item, retrying up to five reloads, and
 * applyTemplate uses a local copy or downloads one. prepare fetches a template list in the
 * background, chooses a section by the persisted "template_index", and hands its first template to
 * generateTemplate, which stores the result. Listeners are told the state code, position and
 * template. State 1 keeps a second chooseRandomCategory or prepare from starting while one is
 * running.
 */
package minomex;

import android.content.Context;
import android.os.Build;

import bolts.Task;

import java.util.List;
import java.util.Random;
import java.util.SplittableRandom;
import java.util.concurrent.Callable;

public class TemplateManager {

    public static interface TemplateListener {
        public void onStateChanged(int state, int index, TemplateItem item);
    }

    /**
     * Also serves as the re-entry guard: chooseRandomCategory and prepare return early while it is
     * 1.
     */
    public static int state; //0: idle, 1: preparing, 2: ready, 3: failed
    /**
     * Set only when chooseRandomCategory replays a stored template to a listener, so that replay
     * happens at most once until a reset.
     */
    public static boolean notified;
    public static TemplateListener listener;
    /**
     * Holds the category id that loadTemplate was called with; listeners receive it as the
     * template index.
     */
    public static int position;
    public static TemplateItem template;
    public static TemplateResult result;

    /**
     * Counts reloads in loadTemplate. applyTemplate resets it, and loadTemplate resets it when
     * giving up.
     */
    public static int retryCount;

    /**
     * Post-increment: returns the count before adding one.
     */
    public static int nextRetry() {
        return retryCount++;
    }

    /**
     * Both resets clear state, listener and notified. This one drops the template and resetResult
     * drops the generated result; position and retryCount survive both.
     */
    public static void resetState() {
        state = 0;
        listener = null;
        template = null;
        notified = false;
    }

    public static void resetResult() {
        state = 0;
        listener = null;
        result = null;
        notified = false;
    }

    public static int setState(int state) {
        TemplateManager.state = state;
        return state;
    }

    public static TemplateResult setResult(TemplateResult result) {
        TemplateManager.result = result;
        return result;
    }

    public static TemplateItem setTemplate(TemplateItem template) {
        TemplateManager.template = template;
        return template;
    }

    public static TemplateListener getListener() {
        return listener;
    }

    public static int setPosition(int position) {
        TemplateManager.position = position;
        return position;
    }

    public static void setListener(TemplateListener listener) {
        TemplateManager.listener = listener;
    }

    /**
     * Gives up once five reloads have been counted: it resets the counter and reports state 3.
     */
    public static void loadTemplate(final Context context, final int category) {
        if (retryCount >= 5) {
            retryCount = 0;
            notifyFailure();
            return;
        }
        StickerApi.INSTANCE.loadTopics(context, 0, category, 7, 0, new ResultCallback<List<TemplateBundle>>() {
            @Override
            public void onSuccess(List<TemplateBundle> data, final boolean hasNext) {
                // An empty topic list is reported as state 2 with whatever template is already
                // stored, not as a failure.
                if (data == null || data.isEmpty()) {
                    TemplateManager.setState(2);
                    if (getListener() != null) {
                        getListener().onStateChanged(getState(), getTemplateIndex(), getCurrentTemplate());
                    }
                    return;
                }
                int randomIndex = 0;
                // SplittableRandom is used from API 24 (N), where it exists, and Random before
                // that. Either gives an index in 0..size-1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    final SplittableRandom splittableRandom = new SplittableRandom();
                    randomIndex = splittableRandom.nextInt(data.size());
                } else {
                    final Random random = new Random();
                    randomIndex = random.nextInt(data.size());
                }
                final TemplateBundle bundle = data.get(randomIndex);
                List<TemplateItem> items = bundle.getTemplates();
                // If the random bundle has no templates, the loop scans from the first bundle for
                // one that has. When none has any, items ends as the last bundle's list and the
                // check below catches it.
                if (items == null || items.isEmpty()) {
                    for(int i = 0; i < data.size(); ++i) {
                        final TemplateBundle b = data.get(i);
                        items = b.getTemplates();
                        if (items != null && items.size() > 0) {
                            break;
                        }
                    }
                }
                if (items == null || items.isEmpty()) {
                    TemplateManager.setState(2);
                    if (getListener() != null) {
                        getListener().onStateChanged(getState(), getTemplateIndex(), getCurrentTemplate());
                    }
                    return;
                }
                final int itemCount = items.size();
                int randomItemIndex = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    final SplittableRandom splittableRandom = new SplittableRandom();
                    randomItemIndex = splittableRandom.nextInt(itemCount);
                } else {
                    final Random random = new Random();
                    randomItemIndex = random.nextInt(itemCount);
                }
                final TemplateItem item = items.get(randomItemIndex);
                // Such an item starts a fresh load. Example: with retryCount 4, the reload passes
                // the entry check (4 < 5), then nextRetry raises the count to 5, so the following
                // reload gives up.
                if (item.getPosition() > 0 && DebugFlags.helper.isEligible(item.getId())) {
                    requestTemplate(context, category);
                    nextRetry();
                    return;
                }
                // The category id becomes the reported position before the template is applied.
                TemplateManager.setPosition(category);
                download(context, item);
            }

            @Override
            public void onError(ApiError error) {
                fail();
            }
        });
    }

    public static void requestTemplate(final Context context, final int category) {
        loadTemplate(context, category);
    }

    /**
     * Reports state 3 with the stored position and template, which may be left over from an
     * earlier run.
     */
    public static void notifyFailure() {
        TemplateManager.state = 3;
        if (TemplateManager.listener != null) {
            TemplateManager.listener.onStateChanged(3, TemplateManager.position, TemplateManager.template);
        }
    }

    public static void download(final Context context, final TemplateItem template) {
        applyTemplate(context, template);
    }

    public static void fail() {
        notifyFailure();
    }

    public static int getState() {
        return state;
    }

    public static int getTemplateIndex() {
        return position;
    }

    public static TemplateResult getResult() {
        return result;
    }

    public static TemplateItem getCurrentTemplate() {
        return template;
    }

    public static TemplateItem getTemplate() {
        return template;
    }

    public static int getPosition() {
        return position;
    }

    /**
     * A stored template that has not been delivered is replayed to the listener instead of
     * starting a new pick. Without a listener, notified stays false and the method still returns.
     */
    public static void chooseRandomCategory(final Context context) {
        if (!notified && template != null) {
            if (listener != null) {
                listener.onStateChanged(state, position, template);
                notified = true;
            }
            return;
        }

        if (state == 1) {
            return;
        }
        state = 1;

        StickerApi.INSTANCE.loadCategories(context, 0, new ResultCallback<List<TemplateGroup>>() {
            @Override
            public void onSuccess(List<TemplateGroup> data, final boolean hasNext) {
                if (data == null || data.isEmpty()) {
                    TemplateManager.setState(2);
                    if (getListener() != null) {
                        getListener().onStateChanged(getState(), getTemplateIndex(), getCurrentTemplate());
                    }
                } else {
                    // Only the first three groups are candidates: with five groups the index is
                    // 0..2, with two it is 0..1.
                    final int rate = 3;
                    final int n = data.size() > rate ? rate : data.size();
                    int randomIndex = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        final SplittableRandom random = new SplittableRandom();
                        randomIndex = random.nextInt(n);
                    } else {

                        final Random random = new Random();
                        randomIndex = random.nextInt(n);
                    }
                    final TemplateGroup group = data.get(randomIndex);
                    final int categoryId = group.getId();
                    requestTemplate(context, categoryId);
                }
            }

            @Override
            public void onError(ApiError error) {
                fail();
            }
        });
    }

    public static void applyTemplate(final Context context,
                                     final TemplateItem template) {
        // A template that reaches this point ends the reload cycle, so the counter restarts for
        // the next pick.
        retryCount = 0;
        LocalTemplate localTemplate = LocalTemplateRepository.INSTANCE.findLocal(context, template.getId());
        // A local copy skips the download and is reported as ready at once, with its stored path.
        if (localTemplate != null) {
            TemplateManager.state = 2;
            template.setSelected(true);
            template.setPath(localTemplate.getPath());
            TemplateManager.template = template;
            TemplateCache.INSTANCE.put(TemplateManager.template);
            if (TemplateManager.listener != null) {
                TemplateManager.listener.onStateChanged(TemplateManager.state, TemplateManager.position, TemplateManager.template);
            }
            return;
        }
        DownloadListener listener = new DownloadListener() {

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(DownloadTask task) {
                String path = task.getTargetFilePath();
                template.setSelected(true);
                template.setPath(path);
                // The template is stored only on completion, so onFailed reports whichever
                // template was stored before.
                TemplateManager.setTemplate(template);
                TemplateManager.setState(2);
                TemplateCache.INSTANCE.put(TemplateManager.getCurrentTemplate());
                if (TemplateManager.getListener() != null) {
                    TemplateManager.getListener().onStateChanged(TemplateManager.getState(), TemplateManager.getTemplateIndex(), TemplateManager.getCurrentTemplate());
                }
            }

            @Override
            public void onFailed(DownloadTask task) {
                TemplateManager.setState(3);
                if (TemplateManager.getListener() != null) {
                    TemplateManager.getListener().onStateChanged(TemplateManager.getState(), TemplateManager.getTemplateIndex(), TemplateManager.getCurrentTemplate());
                }
            }

            @Override
            public void onRetry(DownloadTask task) {
                // Passes this same listener along, so a retried download still reports through
                // these callbacks.
                DownloadRetryHelper.retry(this, task);
            }
        };
        FileDownloader downloader = new FileDownloader();
        downloader.start(context, template, "pre_download", listener);
    }

    /**
     * Returns at once while a preparation is running, and an existing result makes the state ready
     * without fetching. Otherwise state stays 1 until loadDefaultTemplate or generateTemplate sets
     * 2 or 3.
     */
    public static void prepare(final Context context) {
        if (state == 1) {
            return;
        }
        state = 1;
        if (result != null) {
            state = 2;
            return;
        }
        TemplateManager.loadDefaultTemplate(context);
    }

    /**
     * On error, the failure is reported and the persisted section index moves on, so the next
     * prepare tries another section. A result flagged failed reports failure without moving the
     * index. A null result still sets state 2.
     */
    public static void generateTemplate(final Context context, final TemplateItem template) {
        final TemplateGenerator generator = new TemplateGenerator();
        generator.setListener(new TemplateGenerator.Listener() {
            @Override
            public void onError() {
                TemplateManager.fail();
                TemplateManager.advanceTemplateIndex();
            }

            @Override
            public void onSuccess() {
                TemplateResult generated = generator.getResult();
                if (generated != null && generated.failed) {
                    TemplateManager.fail();
                    return;
                }
                TemplateManager.setState(2);
                TemplateManager.setResult(generated);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStepChanged(int current, int total) {
            }
        });
        generator.start(context, template);
    }

    public static void loadDefaultTemplate(final Context context) {
        // The fetch runs in the background. Any exception becomes a null result, so the
        // continuation takes the failure path.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public TemplateListResponse call() {
                try {
                    TemplateRepository templateRepository = TemplateRepository.INSTANCE;
                    String str = "0";
                    TemplateListResponse templateListResponse = templateRepository.fetchTemplateList(str);
                    return templateListResponse;
                } catch (Exception e) {
                    return null;
                }
            }
        }).continueWith(new Continuation<Object, Void>() {
            @Override
            public Void then(Task<Object> task) throws Exception {
                // Runs on the UI thread; a cancelled or faulted task counts as no result.
                TemplateListResponse result = task.isCancelled() || task.isFaulted() ? null : (TemplateListResponse) task.getResult();
                if (result != null) {
                    List<TemplateSection> data = result.getData();
                    if (data != null && data.size() > 0) {
                        int templateIndex = Prefs.getInt("template_index", 0);
                        TemplateSection templateSection = null;
                        // The persisted index is used only when it is below both the section count
                        // and 10. Example: index 4 with 3 sections falls back to section 0, and
                        // index 10 always falls back.
                        if (templateIndex < data.size() && templateIndex < 10) {
                            templateSection = data.get(templateIndex);
                        } else {
                            templateSection = data.get(0);
                        }
                        List<TemplateItem> templates = templateSection.getTemplates();
                        if (templates != null && templates.size() > 0) {
                            // Only the first template of the chosen section is generated.
                            generateTemplate(context, templates.get(0));
                            return null;
                        }
                    }
                }
                // Reached for a null response, empty data, or a section without templates.
                TemplateManager.notifyFailure();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Cycles through 0..10: 9 becomes 10 and 10 wraps to 0. Since loadDefaultTemplate uses only
     * indexes below 10, the value 10 selects section 0 once more before wrapping.
     */
    public static void advanceTemplateIndex() {
        int templateIndex = Prefs.getInt("template_index", 0);
        if (templateIndex < 10) {
            templateIndex += 1;
            Prefs.putInt("template_index", templateIndex);
        } else {
            Prefs.putInt("template_index", 0);
        }
    }
}

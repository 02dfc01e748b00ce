/*
 * Dispatches tasks to registered targets on a background worker thread and delivers results
 * through a Handler. sendMessage puts a task on a bounded queue and can bind it to one target. The
 * worker takes each task, waits 100 ms, and uses the bound target, else the one stored under
 * Task.targetId, else every registered target. A target's filter computes a result on the worker
 * thread. Its notify callback then gets that result and the task after the task's delay, on the
 * Handler's thread.
 */
package com.galveza.router.message;

import android.os.Handler;

import com.galveza.router.message.inter.Filter;
import com.galveza.router.message.inter.Notify;
import com.galveza.router.message.inter.Target;
import com.galveza.router.message.inter.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class MessageRouterClient {

    public static MessageRouterClient client;
    /**
     * Holds at most 50 pending tasks; put blocks the sender while the queue is full.
     */
    private BlockingQueue<Task> queue = new ArrayBlockingQueue(50);
    private Map<String, Target> targetMap = Collections.synchronizedMap(new HashMap<String, Target>());
    /**
     * Keyed by identity, so a binding belongs to the exact task instance, not to equals(). Sending
     * the same instance again with another target overwrites the binding, and handling the task
     * removes it.
     */
    private Map<Task, Target> taskTargets = Collections.synchronizedMap(new IdentityHashMap<Task, Target>());
    //工作线程间不间断检测
    private WorkThread thread = new WorkThread();
    public boolean isWork = true;

    private Handler handler;

    private MessageRouterClient() {
        // The Handler binds to the Looper of the thread that first calls getInstance(), and every
        // notify runs there.
        handler = new Handler();
        thread.start();
    }

    public static MessageRouterClient getInstance() {
        if (client == null) {
            client = new MessageRouterClient();
        }
        return client;
    }

    /**
     * description: 注册target必须分配编号
     */
    public void registerTarget(Target target) {
        // The key is based on the current time in milliseconds, moved forward until it is unused.
        synchronized (targetMap) {
            long time = Calendar.getInstance().getTimeInMillis();
            String targetId = "" + time;
            while (targetMap.containsKey(targetId)) {
                targetId = "" + (++time);
            }
            targetMap.put(targetId, target);
        }
    }

    public Target getTarget(String targetId) {
        return targetMap.get(targetId);
    }

    /**
     * description: 移除target
     */
    public void removeTarget(Target target) {
        if (targetMap.containsValue(target)) {
            // values().remove drops only the first entry holding this target, so a target
            // registered twice keeps its other key.
            targetMap.values().remove(target);
        }
    }

    /**
     * description: 移除全部target
     */
    public void removeAllTarget() {
        if (targetMap != null)
            targetMap.clear();
        taskTargets.clear();
    }

    public void open() {
        isWork = true;
    }

    /**
     * The worker reads isWork only after handling a task, so a take() that is already waiting
     * keeps waiting until the next task arrives.
     */
    public void shutDown() {
        isWork = false;
        removeAllTarget();
    }

    public void sendMessage(Task task) {
        try {
            queue.put(task);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void sendMessage(Task task, Target target) {
        try {
            // The binding is stored before the task is queued, so the worker cannot take the task
            // before its target is recorded.
            taskTargets.put(task, target);
            queue.put(task);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    /**
     * description: 调用target的filter处理task，没有filter时返回null。
     */
    private Object applyFilter(Task task, Target target) {
        Object result = null;
        //规则匹配
        if (target != null && target.getFilter() != null) {
            //处理器
            Filter filter = target.getFilter();
            result = filter.invoke(task);
        }
        return result;
    }

    /**
     * description: 完成回调通知
     */
    private void postNotify(final Task task, Target target, final Object notifyObj) {
        final Notify notify = target.getNotify();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notify.notify(notifyObj, task);
            }
        }, task.getDelay());
    }

    /**
     * description: 处理task
     */
    private void handlerTask(Task task) {
        if (task == null)
            return;
        Target target = taskTargets.remove(task);
        if (target == null) {
            // Falls back to the target stored under the shared Task.targetId key; broadcast
            // happens only if this lookup also finds nothing.
            target = targetMap.get(Task.targetId);
        }
        if (target == null) {
            //如果没有注册target目标 就遍历整个targets
            List<Target> targets;
            synchronized (targetMap) {
                // The copy is taken under the map's lock, so iterating it cannot clash with a
                // registration or removal running at the same time.
                targets = new ArrayList<>(targetMap.values());
            }
            for (Target item : targets) {
                // In broadcast, every target's filter runs, and any target with a notify gets a
                // callback, with null as the result when it has no filter.
                Object result = applyFilter(task, item);
                if (item != null && item.getNotify() != null) {
                    postNotify(task, item, result);
                }
            }
        } else {
            //如果已经注册了，就看filter是否定制
            Object filterResult = null;
            if (target.getFilter() != null) {
                filterResult = applyFilter(task, target);
            }
            //并且notify也不为空
            if (target.getNotify() != null) {
                postNotify(task, target, filterResult);
            }
        }
    }


    class WorkThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (isWork) {
                    Task task = queue.take();
                    // Each task waits 100 ms after it is taken, so the worker handles at most
                    // about ten tasks per second.
                    sleep(100);
                    if (task != null) {
                        // A failing task is printed and skipped so the loop continues; an
                        // interrupt during take or sleep ends the worker.
                        try {
                            handlerTask(task);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

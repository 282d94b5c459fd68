package com.dalnenor.pj004.item.msg;

import com.dalnenor.fw.util.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the GoodJob messages on screen and draws them from a pool, so that no object is allocated
 * per message. newObject initialises a message and makes it live, update advances each message and
 * returns finished ones to the pool, and clear ends them all.
 */
public class Messenger {
    Pool<GoodJob> goodJobPool;
    public List<GoodJob> goodJobList;

    public Messenger() {
        Pool.PoolObjectFactory<GoodJob> factoryGoodJob = new Pool.PoolObjectFactory<GoodJob>() {
            @Override
            public GoodJob createObject() {
                return new GoodJob();
            }
        };
        goodJobPool = new Pool<GoodJob>(factoryGoodJob, 32);
        this.goodJobList = new ArrayList<GoodJob>();
    }

    /**
     * The returned object lets the caller follow up with calls such as initPoint for Point
     * messages.
     */
    public GoodJob newObject(GoodJob.Content content) {
        GoodJob goodJob = goodJobPool.newObject();
        goodJob.init(content);
        goodJobList.add(goodJob);
        return goodJob;
    }

    public void update(float fixedDeltaTime) {
        // Iterates backwards so that remove(i) does not skip the next element.
        for (int i = goodJobList.size() - 1;i >= 0;i--) {
            GoodJob o = goodJobList.get(i);
            o.update(fixedDeltaTime);
            if (o.state == GoodJob.State.Nothing) {
                goodJobList.remove(i);
                goodJobPool.free(o);
            }
        }
    }

    /**
     * Only marks messages as finished, so they leave the list on the next update.
     */
    public void clear() {
        for (int i = goodJobList.size() - 1;i >= 0;i--) {
            GoodJob goodJob = goodJobList.get(i);
            goodJob.clear();
        }
    }
}

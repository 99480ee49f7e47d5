/*
 * Wakes waitUntilReady; needing the lock guarantees the waiter is already awaiting when the signal
 * fires.
 */
package com.lanvitec.render;

class SignalTask implements Runnable
{
    final PixelBuffer owner;

    SignalTask(PixelBuffer pixelBuffer)
    {
        this.owner = pixelBuffer;
    }

    @Override
    public void run()
    {
        owner.lock.lock();
        owner.ready.signal();
        owner.lock.unlock();
    }
}

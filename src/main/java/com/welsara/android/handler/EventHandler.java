/*
 * Base type that HandlerFactory returns; each subclass implements handle and uses its own
 * UserRepository for registration checks.
 */
package com.welsara.android.handler;

import android.content.Context;

import com.welsara.android.data.UserRepository;

import java.util.Map;

public abstract class EventHandler {

    protected UserRepository userRepository = new UserRepository();

    abstract public void handle(Context context, Map<String, String> params);
}

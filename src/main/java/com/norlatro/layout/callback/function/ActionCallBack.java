package com.norlatro.layout.callback.function;

/** Handed to an adapter by its screen: an action code (1 = show a gift group) and its item. */
public interface ActionCallBack {
    void onActionResult(int action, Object data);
}

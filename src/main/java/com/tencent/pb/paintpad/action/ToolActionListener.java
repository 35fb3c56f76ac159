package com.tencent.pb.paintpad.action;

/**
 * Receives the editing tool bar's actions: 1-8 pick a tool, 9 rotates, 10 undo, 11 delete,
 * 12 clear, 13 refresh, 14 redo, 15/16 mosaic modes.
 */
public interface ToolActionListener {
    void handleAction(int action);

    int getCurrentElementTool();
}

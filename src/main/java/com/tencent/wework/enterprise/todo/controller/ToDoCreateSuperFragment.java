package com.tencent.wework.enterprise.todo.controller;

import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;

/** What the to-do editing screens share. */
public class ToDoCreateSuperFragment {

    /** Told the members chosen in the member picker (the signed-in account left out). */
    public interface UserCallback {
        void onUsersChosen(ArrayList<User> selectedUsers);
    }
}

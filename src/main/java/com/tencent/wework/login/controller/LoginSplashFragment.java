package com.tencent.wework.login.controller;

import androidx.fragment.app.Fragment;

/** The splash shown in front of the sign-in pages; the launch asks whether it is the page on top. */
public class LoginSplashFragment extends Fragment {
}

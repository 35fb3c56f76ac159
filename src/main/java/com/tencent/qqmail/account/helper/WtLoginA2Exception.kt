package com.tencent.qqmail.account.helper

/** No QQ sign-in ticket (A2) could be had from wtlogin: nobody signed in, or the ticket request failed. */
class WtLoginA2Exception : Exception("no wtlogin A2 ticket")

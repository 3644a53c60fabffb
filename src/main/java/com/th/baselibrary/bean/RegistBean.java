package com.th.baselibrary.bean;

/** The register / reset-password reply; callers read nothing from it. */
public class RegistBean {
}

package com.altano.coreflow.callback;

public class FieldCallbackImpl {
}

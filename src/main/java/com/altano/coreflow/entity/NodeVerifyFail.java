package com.altano.coreflow.entity;

public class NodeVerifyFail {
}

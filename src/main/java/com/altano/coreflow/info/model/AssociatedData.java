package com.altano.coreflow.info.model;

public class AssociatedData {
}

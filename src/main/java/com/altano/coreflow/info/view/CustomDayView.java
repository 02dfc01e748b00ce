package com.altano.coreflow.info.view;

public class CustomDayView {
}

// Stand-in for the mini-program runtime's key-value report service (com.tencent.luggage.reporter): the app gives the
// runtime its reporter through Factory.IMPL. Called members only.
package com.tencent.luggage.reporter;

public interface ISmcKVReportService {
    final class Factory {
        public static ISmcKVReportService IMPL;

        private Factory() {
        }
    }
}

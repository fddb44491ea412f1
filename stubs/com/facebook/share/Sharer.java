/*
 * Stand-in for the Facebook SDK (sign-in service): what a successful share returns.
 */
package com.facebook.share;

public class Sharer {
    public static class Result {
        private final String postId;

        /**
         * The post id can be read here only through toString, while the SDK's result has
         * getPostId().
         */
        public Result(String postId) {
            this.postId = postId;
        }

        @Override
        public String toString() {
            return "Result{postId=" + postId + "}";
        }
    }
}

/*
 * Turns a pipe size key written as camel-case words into the label shown to users and stored with
 * favourites, such as "threeFourth" to "3/4" or "twoOneHalf" to "2 1/2". The method keeps no
 * state, so one instance can serve any number of calls, and ResultFragment feeds it the same nps
 * keys it uses for the JSON lookup.
 */
package com.ixrato.k_pipe;

class Conversion {

     /**
      * Matching is exact and case-sensitive, so "OneHalf" or " oneHalf" falls to the default.
      * Whole sizes map to the bare number ("twentyFour" gives "24") and mixed sizes put a space
      * before the fraction ("oneOneHalf" gives "1 1/2"). A null argument throws
      * NullPointerException, because a string switch calls hashCode on it.
      */
     public String convertedNps(String nps){
        String convertedNps;

        switch (nps) {
            case "oneEight":
                convertedNps = "1/8";
                break;
            case "oneFourth":
                convertedNps = "1/4";
                break;
            case "threeEight":
                convertedNps = "3/8";
                break;
            case "oneHalf":
                convertedNps = "1/2";
                break;
            case "threeFourth":
                convertedNps = "3/4";
                break;
            case "one":
                convertedNps = "1";
                break;
            case "oneOneFourth":
                convertedNps = "1 1/4";
                break;
            case "oneOneHalf":
                convertedNps = "1 1/2";
                break;
            case "two":
                convertedNps = "2";
                break;
            case "twoOneHalf":
                convertedNps = "2 1/2";
                break;
            case "three":
                convertedNps = "3";
                break;
            case "threeOneHalf":
                convertedNps = "3 1/2";
                break;
            case "four":
                convertedNps = "4";
                break;
            case "five":
                convertedNps = "5";
                break;
            case "six":
                convertedNps = "6";
                break;
            case "eight":
                convertedNps = "8";
                break;
            case "ten":
                convertedNps = "10";
                break;
            case "twelve":
                convertedNps = "12";
                break;
            case "fourteen":
                convertedNps = "14";
                break;
            case "sixteen":
                convertedNps = "16";
                break;
            case "eighteen":
                convertedNps = "18";
                break;
            case "twenty":
                convertedNps = "20";
                break;
            case "twentyTwo":
                convertedNps = "22";
                break;
            case "twentyFour":
                convertedNps = "24";
                break;
            case "twentySix":
                convertedNps = "26";
                break;
            case "twentyEight":
                convertedNps = "28";
                break;
            case "thirty":
                convertedNps = "30";
                break;
            case "thirtyTwo":
                convertedNps = "32";
                break;
            case "thirtyFour":
                convertedNps = "34";
                break;
            case "thirtySix":
                convertedNps = "36";
                break;
            case "thirtyEight":
                convertedNps = "38";
                break;
            case "forty":
                convertedNps = "40";
                break;
            case "fortyTwo":
                convertedNps = "42";
                break;
            case "fortyFour":
                convertedNps = "44";
                break;
            case "fortySix":
                convertedNps = "46";
                break;
            case "fortyEight":
                convertedNps = "48";
                break;
            // Any key not listed yields an empty label rather than an exception, so callers get a
            // blank size instead of a crash.
            default:
                convertedNps = "";
        }

        return convertedNps;
    }
}

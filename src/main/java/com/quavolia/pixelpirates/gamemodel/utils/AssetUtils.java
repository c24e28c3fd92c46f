/*
 * Static helpers that turn game state into player-facing text and into small random or clamped
 * numbers. Money, dates, ages and durations are formatted here, with dates counted from the game
 * model's start date and durations counted as four days per turn. A success chance is mapped to a
 * PlayerRisk band, which both colours a StatValue's flash and picks the police dialogue in
 * getPoliceGreeting. The remaining methods build quoted dialogue for pirates, mayors and gangs
 * from the player, quest or gang passed in.
 */
package com.quavolia.pixelpirates.gamemodel.utils;

import com.badlogic.gdx.graphics.Color;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.player.AssetDealResult;
import com.quavolia.pixelpirates.gamemodel.player.AssetQuest;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.player.PirateQuest;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
import com.quavolia.pixelpirates.screens.common.stat.StatValue;
import com.quavolia.pixelpirates.screens.map.MapScreen;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AssetUtils {

    /**
     * Shared formatters for short dates (day, abbreviated month, two-digit year) and long dates
     * (day, full month, four-digit year), used by the renderDate methods.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd MMM yy");
    private static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("d MMMM yyyy");

    /**
     * Clamps a stat into the range 1 to 10: 14 becomes 10, 0 or any negative becomes 1, and 7 is
     * returned unchanged.
     */
    public static int cleanStat(int stat) {
        if (stat > 10) {
            stat = 10;
        } else if (stat < 1) {
            stat = 1;
        }
        return stat;
    }

    /**
     * Power 1 spreads the magnitude evenly, so a variance of 3 can give any whole number from -3
     * to 3.
     */
    public static int randomVariance(Random random, float variance) {
        return AssetUtils.randomVariance(random, 1, variance);
    }

    /**
     * Stat jitter between -5 and 5, where the fifth power pulls most results toward 0; a draw of
     * 0.8 gives 0.8^5 * 5 = 1.64, which rounds to 2.
     */
    public static int randomStatVariance(Random random) {
        return AssetUtils.randomVariance(random, 5, 5f);
    }

    /**
     * Picks the sign with a fair coin, then takes the magnitude as round(nextFloat^power *
     * variance). Because nextFloat lies in [0, 1), higher powers push the magnitude toward 0, and
     * it never exceeds round(variance).
     */
    public static int randomVariance(Random random, int power, float variance) {
        boolean up;
        if (random.nextInt(2) == 0) {
            up = true;
        } else {
            up = false;
        }
        // Math.round on a double yields a long, which is why the result is cast back to int.
        int resultAbs = (int) Math.round(Math.pow(random.nextFloat(), power) * variance);
        if (up == false) {
            return -resultAbs;
        } else {
            return resultAbs;
        }
    }

    /**
     * The band is chosen from the rounded absolute amount, but the signed price is what gets
     * printed, so a negative amount keeps its minus sign after the dollar sign.
     */
    public static String renderMoney(float price) {

        float absPrice = Math.abs(price);

        String s;

        // Below 100 the amount keeps two decimals, so 42.567 becomes $42.57.
        if (Math.round(absPrice) < 100) {
            float f = Math.round(price * 100f) / 100f;
            s = "$" + decimal.format(f);
        } else if (Math.round(absPrice) < 1000) {
            s = "$" + Math.round(price);
        } else if (Math.round(absPrice) < 100000) {
            float f = Math.round(price);
            s = "$" + thousands.format(f);
        } else if (Math.round(absPrice) < 100000000) {
            float f = Math.round(price / 1000);
            s = "$" + thousands.format(f) + "k";
        } else {
            float f = Math.round(price / 1000000f);
            s = "$" + thousands.format(f) + "m";
        }
        return s;
    }

    /**
     * Adds getGameLengthDivider() days per turn to the start date; with a divider of 4, turn 10
     * lands 40 days after the start.
     */
    public static String renderDateLong(GameModel gm, int turn) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(gm.getStartDate());
        cal.add(Calendar.DATE, gm.getGameLengthDivider() * turn);
        return renderDateLong(cal);
    }

    public static String renderDate(Calendar cal) {
        return SIMPLE_DATE_FORMAT.format(cal.getTime());
    }

    public static String renderDateLong(Calendar cal) {
        return LONG_DATE_FORMAT.format(cal.getTime());
    }

    /**
     * Uses the same date arithmetic as renderDateLong(GameModel, int) but prints the short format.
     */
    public static String renderDate(GameModel gm, int turn) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(gm.getStartDate());
        cal.add(Calendar.DATE, gm.getGameLengthDivider() * turn);
        return SIMPLE_DATE_FORMAT.format(cal.getTime());
    }

    /**
     * Renders the date of the model's current turn.
     */
    public static String renderDate(GameModel gm) {
        return renderDate(gm, gm.getTurn());
    }

    /**
     * Only an exact 1 counts as no risk. From 0.8 up is LOW, from 0.4 up to 0.8 is MEDIUM and
     * below 0.4 is HIGH, so 0.95 gives LOW and 0.39 gives HIGH.
     */
    public static PlayerRisk getRisk(float f) {
        return f == 1f ? PlayerRisk.NONE : f >= .8 ? PlayerRisk.LOW : f >= .4 ? PlayerRisk.MEDIUM : PlayerRisk.HIGH;
    }

    /**
     * Risk bands shown to the player. Each constant carries its display label plus the police
     * lines that getPoliceGreeting uses for a successful or a failed deal.
     */
    public static enum PlayerRisk {
        NONE("None") {

            @Override
            String getSuccessPoliceGreeting() {
                return
                "Wow - its you! All the lads back at the station have been telling me stories!  That Reputation looks like it really paid off.  Did you know your quite a celebrity round here?\n\n...Do you think you could sign my gun? It's definitely for my son, not me.";
            }

            @Override
            String getFailurePoliceGreeting() {
                return "Bad luck, you've run into the only officer round here that hates your guts.";
            }

        },
        LOW("Low") {

            @Override
            String getSuccessPoliceGreeting() {
                return
                "Nice to meet you Sir, I've seen you on TV, I just wanted to say you're my favourite pirate, if I had to pick one.  Be careful though, so folks don't take kindly to your business.  You should get a better Reputation.";
            }

            @Override
            String getFailurePoliceGreeting() {
                return "Bad luck, you've run into the only officer round here that hates your guts.  I really don't take kindly to the idolising of so-called pirates.";
            }

        },
        MEDIUM("Medium") {

            @Override
            String getSuccessPoliceGreeting() {
                return
                "Oh cool, another pirate, so what right? My pens run out and booking you is going to be a lot of paperwork.  Just don't come back alright?";
            }

            @Override
            String getFailurePoliceGreeting() {
                return
                "Get your hands on your head! Bloody pirates!  Who are you anyway? I've never heard of you, you've barely got any Reputation here.";
            }

        },
        HIGH("High") {

            @Override
            String getSuccessPoliceGreeting() {
                return
                "You should be really careful round here, I think I'm the only officer thats heard of you.  The other officers might not be so friendly.";
            }

            @Override
            String getFailurePoliceGreeting() {
                return
                "Who the hell do you think you are?  This is a respectable City.  You're a nobody, come back when I've heard of you.";
            }

        };

        private String value;

        private PlayerRisk(String value) {
            this.value = value;

        }

        /**
         * Returns the display label, which processAndGetRiskForStatValue hands back as on-screen
         * text.
         */
        public String toString() {
            return value;
        }

        abstract String getFailurePoliceGreeting();

        abstract String getSuccessPoliceGreeting();
    }

    /**
     * Maps game progress to an age between 18 and 80: turn 0 gives 18, halfway gives floor(0.5 *
     * 62 + 18) = 49, and the final turn gives 80.
     */
    public static String renderAge(GameModel gameModel) {
        float lifeFraction = (float) gameModel.getTurn() / gameModel.getMaxTurns();
        int age = (int) Math.round(Math.floor(lifeFraction * 62f + 18));
        return "" + age + " yrs";
    }

    public static String renderShortDuration(int turns) {
        return renderDurationShort(turns, "y", "m");
    }

    public static String renderDuration(int turns) {
        return renderDuration(turns, " year", " day", true);
    }

    public static String renderLeaderboardDuration(int turns) {
        return renderDuration(turns, "y", "d", false);
    }

    /**
     * Counts four days per turn and adds the plural s only above one day, so 1 turn reads as 4
     * days.
     */
    public static String renderDurationDays(int turns) {
        int days = turns * 4;
        return renderPlural(days, " day", days > 1);
    }

    /**
     * Takes whole years of 365 days, then divides the leftover days by 30.4 and truncates to
     * months. For example, 100 turns is 400 days, which gives 1 year and 35 / 30.4 = 1.15 months,
     * shown as 1y 1m.
     */
    private static String renderDurationShort(int turns, String yearFormat, String monthFormat) {

        int days = turns * 4;

        int years = days / 365;
        int yearsMonths = (int) (((days % 365) / 30.4d));

        return "" + years + yearFormat + " " + yearsMonths + monthFormat;
    }

    /**
     * Splits the days into years and leftover days and joins the non-zero parts with a comma. For
     * example, 100 turns gives 1 year, 35 days; 365 turns gives 1460 days, shown as just 4 years;
     * the leaderboard form of 100 turns is 1y, 35d.
     */
    private static String renderDuration(int turns, String yearFormat, String dayFormat, boolean plural) {
        int days = turns * 4;

        int years = days / 365;
        int yearsDays = days % 365;

        boolean hasYears = years > 0;
        boolean hasDays = yearsDays > 0;

        // This branch is reached when days is zero or negative, so the whole day count is still
        // printed and 0 turns reads as 0 days rather than an empty string.
        if (!hasYears && !hasDays) {
            return renderPlural(days, dayFormat, plural);
        } else {
            return (hasYears ? renderPlural(years, yearFormat, plural) + (hasDays ? ", " : "") : "")
                       + (hasDays ? renderPlural(yearsDays, dayFormat, plural) : "");
        }

    }

    /**
     * Adds the s only when plural is requested and the value is not exactly 1, so 1 day stays
     * singular while 0 days and 2 days get the s.
     */
    public static String renderPlural(int value, String nameWithSpace, boolean plural){
        return (value != 1 && plural) ? "" + value + nameWithSpace + "s" : "" + value + nameWithSpace;
    }

    /**
     * Static finals are set when the class initialises, before any of its methods can run, so
     * renderMoney can use them even though they are declared below it. decimal always prints two
     * fraction digits, and both formats group by thousands.
     */
    private static final DecimalFormat decimal = new DecimalFormat("###,###,##0.00");
    private static final DecimalFormat thousands = new DecimalFormat("###,###,###");

    /**
     * Sets the stat's flash by risk band: LOW flashes yellow with 2f, MEDIUM orange with 1f and
     * HIGH red with 1f, while NONE clears any flash. The band label is returned for display.
     */
    public static String processAndGetRiskForStatValue(StatValue stat, Player player, City city) {
        PlayerRisk renderRisk = getRisk(player.getChanceOfSuccess(city));
        if (renderRisk.equals(PlayerRisk.LOW)) {
            stat.addFlashSequence(Color.YELLOW, 2f);
        } else if (renderRisk.equals(PlayerRisk.MEDIUM)) {
            stat.addFlashSequence(Color.ORANGE, 1f);
        } else if (renderRisk.equals(PlayerRisk.HIGH)) {
            stat.addFlashSequence(Color.RED, 1f);
        } else {
            stat.clearFlashSequence();
        }
        return renderRisk.toString();
    }

    /**
     * Builds a quoted greeting. Gang friends get a friendly line whatever their strength.
     * Otherwise a pirate no stronger than the player pleads and a stronger one threatens, and the
     * wording depends on whether the pirate has a route and on its cargo.
     */
    public static String getPirateGreeting(Player player, Pirate pirate) {
        String s = "";

        // Equal maximum strength counts as weak, so such a pirate pleads rather than threatens.
        boolean weakPirate = pirate.getMaxStrength() <= player.getMaxStrength();
        boolean travelling = !pirate.getRoute().isEmpty();
        boolean friends = pirate.getGangRep() == 1;
        boolean enemies = pirate.getGangRep() == -1;

        // Compares the cargo's base value with the pirate's ship price; cargo worth 300 on a ship
        // priced 2000 gives 0.15, which the weak branch calls measly because it is under 0.25.
        float valueFraction = pirate.getAssetInventory().getBasePriceValue() / pirate.getShip().getPrice();

        if (friends) {
            s += "Hey " + player.getPlayerType().getName()
                     + ".  How's the family? Good to see you still find time for your hobbies.  The " + pirate.getGangName()
                     + " gang sends warm regards.";
        } else if (weakPirate) {
            if (travelling) {
                s += "Please don't hurt me! I've got somewhere I need to be, let's not get into a fight, I have a lot of respect for you and one of us might get hurt.  Let me go my way.";
            } else {
                s += "Please don't hurt me! I'm a peaceful pirate, I've got business to do here, let's not get into a fight.  Let me go my way.";
            }
            if (!friends) {
                s += "\n\n";
                if (valueFraction == 0) {
                    s += "I don't even have any cargo! You have nothing to fight me for.";
                } else if (valueFraction < .25f) {
                    s += "Is this measly cargo really worth your trouble?  It's practically worthless around these parts.";
                } else {
                    s += "Look - I've got my whole life tied up in this cargo... please don't take it from me, you aren't a violent pirate are you?";
                }
            }
        } else {
            if (enemies) {
                s += "You've got a nerve to show your face round these parts, you are an enemy of the "
                         + pirate.getGangName() + " gang.  Leave now or prepare for Battle!";
            } else if (travelling) {
                s += "Get out of my way or I'll squash you like a little pirate shaped bug.  I'm on my way to a City and I really don't have time for this.";
            } else {
                s += "I can't see you from up here, is that actually a boat you are in?  Haha - I used to play in the bath with one of those.";
            }
            if (!friends) {
                s += "\n\n";
                if (valueFraction > 0) {
                    s += "Take a look at my cargo.  It's just a few odds and ends I picked up on the way here, maybe one day you will be this cool!";
                } else {
                    s += "Come a bit closer, I could use your little dingy for firewood.";
                }
            }
        }
        return "\"" + s + "\"";
    }

    public static String getPoliceGreeting(Player player, City city, AssetDealResult result) {

        List<String> drugDescs = Lists.newArrayList();

        // Reads the in-progress deal of the player held by the game model from AssetsGame. Only
        // entries with negative counts are listed, so a count of -3 becomes 3 followed by the
        // asset name.
        for (Map.Entry<AssetType, Integer> entry : AssetsGame.getGameModel().getPlayer().getInProgressAssetDeal()
                                                   .getDrugInventory().getAssetMapEntries().entrySet()) {
            if (entry.getValue() < 0) {
                drugDescs.add("" + -entry.getValue() + " " + entry.getKey().getName());
            }
        }
        String drugsSold = null;

        // With no negative entries, drugsSold stays null and the bribe text leaves out the
        // returned-goods clause. One entry is used as it is, and more entries are joined as a, b,
        // and c.
        if (drugDescs.size() == 0) {

        } else if (drugDescs.size() == 1) {
            drugsSold = drugDescs.get(0);
        } else {
            drugsSold = Joiner.on(", ").join(drugDescs.subList(0, drugDescs.size() - 1)).concat(", and ")
                            .concat(drugDescs.get(drugDescs.size() - 1));
        }

        // The sentence length is in turns and is rendered as years and days; the bribe amount is
        // formatted with the money bands of renderMoney.
        String sentenceAndBribe = "You're going to get "
                                      + AssetUtils.renderDuration(result.getSentence())
                                      + " in jail.  I'm sure for the right price though I could make an exception.  Just slip me "
                                      + AssetUtils.renderMoney(result.getBribeAmount())
                                      + " and this will all be in the past "
                                      + (drugsSold == null ? "" : ("and " + drugsSold + " will be back in your pocket"))
                                      + ".";

        // The risk band comes from the deal result's own chance. A success shows only the band's
        // success line, while a failure adds a blank line and then the sentence and bribe offer.
        PlayerRisk risk = getRisk(result.getChanceOfSuccess());
        return "\""
                   + (result.getResult() == AssetDealResult.SUCCESS ? risk.getSuccessPoliceGreeting() : (risk
                       .getFailurePoliceGreeting()
                                                                                       + "\n\n" + sentenceAndBribe))
                   + "\"";
    }

    /**
     * Divides by 10 until the absolute value is at most 100, counting the steps. Inputs of 100 or
     * less count as 1, and the count is negated for positive input. For example, 5000 steps to 500
     * and then 50, giving 2 and then -2; -5000 gives 2, 50 gives -1, and 0 gives 1.
     */
    public static int getOrderOfMagnitude(int i) {
        int iPos = Math.abs(i);
        int mag = 0;
        if (iPos > 100) {
            while (iPos > 100) {
                iPos = iPos / 10;
                mag++;
            }
        } else {
            mag = 1;
        }
        if (i > 0)
            mag = -mag;
        return mag;
    }

    /**
     * Shows a reminder with the reward when this quest is the player's current quest; otherwise
     * shows the offer naming the city and the pirate to remove.
     */
    public static String getMayorGreeting(Player player, PirateQuest quest) {
        if (player.getQuest() != null && player.getQuest().equals(quest)) {
            return "I thought you were out getting rid of this Pirate for me?\n\nI have "
                       + AssetUtils.renderMoney(quest.getReward()) + " waiting for you.";
        } else {
            return "Hi, I am the Mayor of " + quest.getCity().getName()
                       + ".  We got a problem with " + quest.getPirate().getPlayerType().getName() + " the Pirate blocking our trading.\n\n"
                       + "If you get rid of them I'll reward you with " + AssetUtils.renderMoney(quest.getReward()) + ", I don't know how long they will be around for though, fancy it?";
        }
    }

    /**
     * Shows a reminder when the player already holds this quest; otherwise shows the offer with
     * the quantity, the time limit from renderDuration, the reward and the deposit.
     */
    public static String getMayorGreeting(Player player, AssetQuest quest) {
        if (player.getQuest() != null && player.getQuest().equals(quest)) {
            return "...Is everything okay?\n\nShouldn't you be out finding me " + quest.getType().getName()
                       + " instead?";
        } else {
            return "Ssssh, hey, I am the Mayor of " + quest.getCity().getName()
                       + ".  We have a shortage of " + quest.getType().getName() + ", " + quest.getType().getShortageDescription()
                       + ".  We need to get these 'under the counter', make sense?\n\n"
                       + "Find me " + quest.getQuantity() + " in " + renderDuration(quest.getActiveTurns()) + " and I'll reward you with " + AssetUtils.renderMoney(quest.getReward()) + ".  Just leave a little deposit of " + AssetUtils.renderMoney(quest.getDeposit()) + ", deal?";
        }
    }

    /**
     * An accepted quest gets a clue built from a direction computed with the map screen and from
     * the nearest treasure city; otherwise the offer states the deposit and the time limit.
     */
    public static String getMayorGreeting(Player player, TreasureQuest quest, MapScreen mapScreen) {
        if (player.getQuest() != null && player.getQuest().equals(quest)) {
            return "The Treasure Quest is somewhere " + quest.getDirection(mapScreen) +
                       " of my City.  It's also near " + quest.getNearestTreasureCity().getName()
                       +
                       " - I hope you know where that is!";
        } else {
            return "I'm the Mayor of " + quest.getCity().getName()
                       +
                       ".  I've left a Treasure Chest out in the ocean, it gives me something to do at the weekend.\n\n"
                       +
                       "Accept the Quest, pay me " + AssetUtils.renderMoney(quest.getDeposit()) + " and I'll give you a clue where it is.  Hurry though, you only have "
                       + renderDuration(quest.getActiveTurns()) + ".";
        }
    }

    /**
     * Maps 1 to Friends and -1 to Enemies; every other value, including 0, reads as Neutral.
     */
    public static String renderGangReputation(int rep) {
        String s;
        switch (rep) {
        case 1: {
            s = "Friends";
            break;
        }
        case -1: {
            s = "Enemies";
            break;
        }
        default: {
            s = "Neutral";
        }
        }

        return s;

    }

    /**
     * Uses the same mapping as renderGangReputation on the gang's current reputation, returned as
     * quoted dialogue.
     */
    public static String renderGangReputationGreeting(Gang gang) {
        String s;
        switch (gang.getReputation()) {
        case 1: {
            s =
                "\"We won't block you from entering our Cities anymore.  The more Piracy the merrier!\"";
            break;
        }
        case -1: {
            s =
                "\"We won't sell goods to enemy Pirates.  Try completing a Quest for us.\"";
            break;
        }
        default: {
            s = "\"You're ok, but don't get in the way of our own Pirates or else.\"";
            break;
        }
        }
        return s;
    }

}

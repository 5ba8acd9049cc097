/*
 * Checks EclipseCombatData on a live host player. Setting mana clamps it to 0 up to manaCap, and
 * spend fails when the cost exceeds the balance. A cooldown is stored in ticks, and seconds and
 * remaining are read after sync has refreshed the synced view. A fresh player's cap is 100 here:
 * spending 101 fails and 100 succeeds.
 */
package fr.selralor.aod;

import static org.junit.jupiter.api.Assertions.*;

import fr.selralor.host.Host;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** EclipseCombatData: mana bounded by its cap, spending, cooldowns and the synced view of the running ones. */
class CombatDataRulesTest {
    @Test
    void manaSpendingAndCooldowns() throws Exception {
        Host host = Host.start();
        ServerPlayer p = host.player;
        EclipseCombatData.mana(p, 500);
        assertEquals(EclipseCombatData.manaCap(p), EclipseCombatData.mana(p));
        assertFalse(EclipseCombatData.spend(p, 101));
        assertTrue(EclipseCombatData.spend(p, 100));
        EclipseCombatData.mana(p, -5);
        assertEquals(0, EclipseCombatData.mana(p));
        EclipseCombatData.cooldown(p, "zero", 3, 5);
        // 5 seconds are stored as 100 ticks.
        assertEquals(100, EclipseCombatData.remaining(p, "zero", 3));
        assertEquals(5, EclipseCombatData.seconds(p, "zero", 3));
        // After 81 ticks, 19 remain and read as 1 second, so seconds round up.
        host.tick(81);
        EclipseCombatData.sync(p);
        assertEquals(1, EclipseCombatData.seconds(p, "zero", 3));
        // Twenty more ticks pass the end; remaining stops at 0 instead of going negative.
        host.tick(20);
        EclipseCombatData.sync(p);
        assertEquals(0, EclipseCombatData.remaining(p, "zero", 3));
        assertEquals(0, EclipseCombatData.seconds(p, "zero", 3));
    }
}

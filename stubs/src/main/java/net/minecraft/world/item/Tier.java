// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    int getUses();
    float getSpeed();
    float getAttackDamageBonus();
    int getEnchantmentValue();
    Ingredient getRepairIngredient();
}

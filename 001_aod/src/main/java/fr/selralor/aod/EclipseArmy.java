/*
 * Builds and runs a player's army of shadow soldiers and short-lived summons, keeping everything
 * in the per-player compound from EclipseCombatData.state under an "army" list of soldier entries
 * and a "corpses" list of captured kills, and calling EclipseCombatData.save after changes. When a
 * player whose active secret is "ombres" makes a kill, death records a corpse; awake turns the
 * nearest recent corpse into a soldier entry and tries spawnShadow, which rebuilds the mob from
 * its saved type and appearance and applies progression. A soldier entry and its live mob point at
 * each other: the entry's "entity" UUID and the mob's "army_id". tick discards any summon whose
 * link, owner, level or class no longer matches, and otherwise refreshes stats, retargets and
 * follows the owner.
 */
package fr.selralor.aod;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.joml.Vector3f;

public final class EclipseArmy {
    private EclipseArmy() {}

    /**
     * Creates an empty list under the key when it is absent or not a list, then returns the stored
     * list; callers add to and remove from it directly and then call save.
     */
    public static ListTag list(ServerPlayer p, String key) {
        CompoundTag d = EclipseCombatData.state(p);
        if (!d.contains(key, Tag.TAG_LIST)) d.put(key, new ListTag());
        return d.getList(key, Tag.TAG_COMPOUND);
    }

    /**
     * Linear search of the army by the soldier's "id" string; returns the first match, or null
     * when none matches, including for an empty id.
     */
    private static CompoundTag entry(ServerPlayer p, String id) {
        for (Tag t : list(p, "army")) {
            CompoundTag e = (CompoundTag)t;
            if (e.getString("id").equals(id)) return e;
        }
        return null;
    }

    public static List<Mob> minions(ServerPlayer p) {
        // Looks only in a 96-block box around the player in the player's own level, so summons
        // left in another dimension are not returned.
        return p.serverLevel().getEntitiesOfClass(Mob.class, p.getBoundingBox().inflate(96), m -> m.isAlive() && EclipseCombatWorld.owned(m, p));
    }

    /**
     * Picks the shadow closest to the centre of the player's view among those within 48 blocks
     * (2304 = 48²) that the player can see. The dot product of the unit direction with the look
     * vector must exceed 0.80, roughly a 37° cone; the score starts at -2, below any possible dot
     * product, so the first qualifying mob always wins until a better-centred one appears.
     * Example: mobs scoring 0.85 and 0.95 give the 0.95 one; one at 0.79 is ignored.
     */
    public static Mob aimedMinion(ServerPlayer p, String role) {
        Mob best = null; double score = -2;
        for (Mob m : minions(p)) if (m.getPersistentData().getString("role").equals(role) && p.distanceToSqr(m) <= 2304) {
            Vec3 d = m.getEyePosition().subtract(p.getEyePosition()).normalize();
            double s = d.dot(p.getLookAngle());
            if (s > .80 && s > score && p.hasLineOfSight(m)) { best = m; score = s; }
        }
        return best;
    }

    public static void death(LivingDeathEvent e) {
        LivingEntity dead = e.getEntity();
        if (!(dead.level() instanceof ServerLevel level)) return;
        // A dead player loses combat state through EclipseCombat.clear and never leaves a corpse.
        if (dead instanceof ServerPlayer p) { EclipseCombat.clear(p); return; }
        // A dying summon never leaves a corpse. A fallen shadow is marked dead and given a "ready"
        // time 100 later on EclipseCombatData.now's clock, which the reserve failure message calls
        // 5 seconds.
        if (EclipseCombatWorld.summon(dead)) {
            ServerPlayer owner = level.getServer().getPlayerList().getPlayer(dead.getPersistentData().getUUID("eclipse_owner"));
            if (owner != null && dead.getPersistentData().getString("role").equals("shadow")) {
                CompoundTag soldier = entry(owner, dead.getPersistentData().getString("army_id"));
                // Only an entry whose "entity" UUID is this exact mob is updated, so a stale mob
                // carrying an old army_id cannot mark a newer deployment dead.
                if (soldier != null && soldier.hasUUID("entity") && soldier.getUUID("entity").equals(dead.getUUID())) {
                    soldier.remove("entity"); soldier.putBoolean("dead", true);
                    soldier.putLong("ready", EclipseCombatData.now(owner) + 100);
                    EclipseCombatData.save(owner);
                }
            }
            return;
        }
        Entity killer = e.getSource().getEntity();
        // The credited owner is the killing player, or the owner of a killing summon; any other
        // killer, or none, gives null and ends the handler.
        ServerPlayer owner = killer instanceof ServerPlayer sp ? sp : killer != null && EclipseCombatWorld.summon(killer)
                ? level.getServer().getPlayerList().getPlayer(killer.getPersistentData().getUUID("eclipse_owner")) : null;
        if (owner == null || owner.level() != level) return;
        // Only a killing summon with an army entry gains a kill; the count feeds
        // ShadowProgression.soldierLevel on the next progression pass.
        if (killer != null && EclipseCombatWorld.summon(killer)) {
            CompoundTag soldier = entry(owner, killer.getPersistentData().getString("army_id"));
            if (soldier != null) { soldier.putInt("kills", soldier.getInt("kills") + 1); EclipseCombatData.save(owner); }
        }
        SecretClasses.Secret secret = EclipseSecrets.active(owner);
        // Corpses are stored only while the owner's active secret is "ombres", and never for
        // players or tamed pets.
        if (secret == null || !secret.id().equals("ombres")
                || dead instanceof Player
                || (dead instanceof TamableAnimal pet && pet.isTame())) return;

        CompoundTag corpse = new CompoundTag();
        // Retire le préfixe de niveau pour garder un nom stable.
        corpse.putString("name", dead.getName().getString().replaceFirst("^\\[Niv\\. [0-9]+\\] ", ""));
        // The registry key is saved so shadowFromOriginalType can recreate the same mob type
        // later.
        corpse.putString("mob_type", BuiltInRegistries.ENTITY_TYPE.getKey(dead.getType()).toString());
        try {
            corpse.put("appearance", appearance(dead));
        } catch (RuntimeException ignoredModData) {
            // Une sauvegarde qui échoue laisse une apparence vide.
            corpse.put("appearance", new CompoundTag());
        }
        corpse.putBoolean("eclipse_boss", BossLevels.isBoss(dead));
        // For bosses, the level and base combat attributes are saved so the shadow can be rebuilt
        // with the boss's own numbers through restoreBossAttribute and bossAttack.
        if (BossLevels.isBoss(dead)) {
            // On conserve le niveau du boss capturé et ses attributs.
            corpse.putInt("boss_level", BossLevels.level(dead));
            corpse.putDouble("base_attack", BossLevels.attribute(dead, Attributes.ATTACK_DAMAGE));
            corpse.putDouble("base_armor", BossLevels.attribute(dead, Attributes.ARMOR));
            corpse.putDouble("base_speed", BossLevels.attribute(dead, Attributes.MOVEMENT_SPEED));
            corpse.putDouble("base_toughness", BossLevels.attribute(dead, Attributes.ARMOR_TOUGHNESS));
            corpse.putDouble("base_knockback_resist",
                    BossLevels.attribute(dead, Attributes.KNOCKBACK_RESISTANCE));
            corpse.putDouble("base_attack_knockback",
                    BossLevels.attribute(dead, Attributes.ATTACK_KNOCKBACK));
        }
        // Max health, not the current health, which is zero or below at death; awake scales it for
        // non-bosses.
        corpse.putDouble("health", dead.getMaxHealth());
        corpse.putDouble("x", dead.getX()); corpse.putDouble("y", dead.getY()); corpse.putDouble("z", dead.getZ());
        corpse.putString("dimension", level.dimension().location().toString());
        // A corpse can be awakened only until 1800 later on the same clock; awake and playerTick
        // drop expired ones.
        corpse.putLong("expires", EclipseCombatData.now(owner) + 1800);
        ListTag corpses = list(owner, "corpses");
        while (corpses.size() >= 16) corpses.remove(0);
        corpses.add(corpse);
        EclipseCombatData.save(owner);
    }

    /**
     * Fails before touching corpses when the army already holds rosterLimit entries, so a full
     * roster never consumes a corpse.
     */
    public static boolean awake(ServerPlayer p) {
        ListTag army = list(p, "army");
        if (army.size() >= EclipseQuests.rosterLimit(p))
            return fail(p, "Réserve pleine (" + EclipseQuests.rosterLimit(p) + " ombres).");
        ListTag corpses = list(p, "corpses");
        for (int i = corpses.size()-1; i >= 0; i--) if (corpses.getCompound(i).getLong("expires") < EclipseCombatData.now(p)) corpses.remove(i);
        // Starts from 144 = 12², so only corpses strictly closer than 12 blocks in the player's
        // dimension qualify. The scan runs newest to oldest with a strict comparison, so on equal
        // distance the newer corpse is kept.
        int best = -1; double dist = 144;
        for (int i=corpses.size()-1;i>=0;i--) { CompoundTag c=corpses.getCompound(i); Vec3 v=position(c);
            if (c.getString("dimension").equals(p.level().dimension().location().toString()) && p.distanceToSqr(v)<dist) { dist=p.distanceToSqr(v); best=i; } }
        if (best < 0) return fail(p, "Aucune essence récente à moins de 12 blocs. Tue un ennemi puis utilise AWAKE.");
        CompoundTag src = corpses.getCompound(best); CompoundTag s = new CompoundTag();
        s.putString("id", UUID.randomUUID().toString()); s.putString("name", "Ombre de " + src.getString("name"));
        double capturedHealth = src.getDouble("health");
        // A boss keeps its full captured health and any other mob keeps 60%, with a floor of 30; a
        // non-finite value becomes 30. Example: 20 gives 12, raised to 30; 100 gives 60.
        s.putDouble("health", Double.isFinite(capturedHealth)
                ? Math.max(30, src.getBoolean("eclipse_boss") ? capturedHealth : capturedHealth * .6)
                : 30);
        if (src.contains("mob_type", Tag.TAG_STRING)) {
            s.putString("mob_type", src.getString("mob_type"));
        }
        if (src.contains("appearance", Tag.TAG_COMPOUND)) {
            s.put("appearance", src.getCompound("appearance").copy());
        }
        s.putBoolean("eclipse_boss", src.getBoolean("eclipse_boss"));
        if (src.contains("boss_level", Tag.TAG_INT)) {
            s.putInt("boss_level", src.getInt("boss_level"));
        }
        if (src.contains("base_attack", Tag.TAG_DOUBLE)) {
            s.putDouble("base_attack", src.getDouble("base_attack"));
        }
        if (src.contains("base_armor", Tag.TAG_DOUBLE)) {
            s.putDouble("base_armor", src.getDouble("base_armor"));
        }
        // Copies only the boss attributes that were actually recorded, so a missing key leaves the
        // mob's default instead of writing 0.
        for (String stat : new String[]{"base_speed", "base_toughness",
                "base_knockback_resist", "base_attack_knockback"}) {
            if (src.contains(stat, Tag.TAG_DOUBLE)) s.putDouble(stat, src.getDouble(stat));
        }
        // The soldier is added and the corpse removed before spawning, so the same corpse cannot
        // be awakened twice even when the spawn fails.
        army.add(s);
        corpses.remove(best);
        // Le soldat reste dans la réserve même si son déploiement échoue.
        boolean spawned = spawnShadow(p, s);
        EclipseCombatData.save(p);
        EclipseCombatWorld.particles(p, ParticleTypes.SOUL, position(src), 45, 1);
        String resurrection = spawned
                ? " apparaît."
                : " rejoint la réserve (déploiement manuel nécessaire).";
        // The fallback flag is set by spawnShadow only on a successful spawn, so it is read only
        // in that case.
        if (spawned && s.getBoolean("eclipse_fallback_model")) {
            resurrection += s.getBoolean("eclipse_boss")
                    ? " Modèle de secours : Wither spectral (sans explosion)."
                    : " Modèle de secours : soldat spectral.";
        }
        p.sendSystemMessage(Component.literal(
                "[Eclipse] AWAKE ! " + s.getString("name") + " ("
                        + army.size() + "/" + EclipseQuests.rosterLimit(p)
                        + ")" + resurrection));
        return true;
    }

    public static boolean reserve(ServerPlayer p) {
        // Works as a toggle: if any shadow is out, all shadows are recalled; otherwise the whole
        // army is deployed, failing only when nothing could spawn.
        List<Mob> active = minions(p).stream()
                .filter(m -> m.getPersistentData().getString("role").equals("shadow"))
                .toList();
        if (!active.isEmpty()) {
            recall(p, "shadow");
            return true;
        }
        return deploy(p) > 0
                || fail(p, "Aucune ombre disponible. AWAKE permet d'en recruter ; une ombre tombée attend 5 secondes.");
    }

    /**
     * Tries every entry in order; each spawnShadow call rechecks the deployed limit, so once the
     * cap is reached the remaining entries are skipped and the count stops rising.
     */
    public static int deploy(ServerPlayer p) {
        int count = 0;
        for (Tag t : list(p,"army")) if (spawnShadow(p,(CompoundTag)t)) count++;
        return count;
    }

    /**
     * Counts entries whose linked UUID resolves to a living Mob in the player's current level, so
     * mobs in other levels or already gone do not count toward the limit.
     */
    private static int deployed(ServerPlayer p) {
        int count = 0;
        for (Tag t : list(p, "army")) {
            CompoundTag e = (CompoundTag)t;
            if (e.hasUUID("entity") && p.serverLevel().getEntity(e.getUUID("entity")) instanceof Mob m && m.isAlive()) count++;
        }
        return count;
    }

    private static boolean spawnShadow(ServerPlayer p, CompoundTag s) {
        // Checks run cheapest first: deployed cap, cooldown after death, an already-living linked
        // mob, then 12 mana for a fallen soldier. Each failure returns false without changing the
        // entry.
        if (deployed(p) >= EclipseQuests.deployedLimit(p)) return false;
        long now = EclipseCombatData.now(p);
        if (s.getLong("ready") > now) return false;
        if (s.hasUUID("entity") && p.serverLevel().getEntity(s.getUUID("entity")) instanceof Mob old && old.isAlive()) return false;
        boolean respawn = s.getBoolean("dead");
        if (respawn && EclipseCombatData.mana(p) < 12) return false;
        // Recrée le mob d'origine, ou un modèle spectral de secours.
        Mob m = shadowFromOriginalType(p.serverLevel(), s);
        if (m == null) return false;
        Vec3 pos = findShadowSpawn(m, p);
        if (pos == null) return false;
        // True when a type was saved but the result is one of the generic spectral entities, which
        // includes every captured Wither, an unknown type id, or a type that failed to build.
        s.putBoolean("eclipse_fallback_model",
                s.contains("mob_type", Tag.TAG_STRING)
                        && (m.getType() == EclipseEntities.SHADOW.get()
                                || m.getType() == EclipseEntities.BOSS_SHADOW.get()));
        // Duration 0 writes no "expires", so army shadows are not timed and leave only through
        // death, recall or tick's checks.
        prepare(m,p,"shadow",0);
        m.getPersistentData().putString("army_id", s.getString("id"));
        applyShadowProgression(m, p, s, true);
        // Un mob d'origine garde son équipement ; un général désarmé
        // reçoit tout de même une épée en netherite.
        if (!s.contains("mob_type", Tag.TAG_STRING)) {
            m.setItemSlot(EquipmentSlot.MAINHAND,
                    new ItemStack(s.getBoolean("general")
                            ? Items.NETHERITE_SWORD : Items.IRON_SWORD));
        } else if (s.getBoolean("general") && m.getMainHandItem().isEmpty()) {
            m.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.NETHERITE_SWORD));
        }
        // L'équipement d'une ombre ne tombe jamais.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            m.setDropChance(slot, 0f);
        }
        m.setGlowingTag(true);
        m.moveTo(pos.x, pos.y, pos.z, p.getYRot(), 0);
        // Mana is spent and the entry linked only after the level accepts the mob, so a rejected
        // spawn costs nothing.
        if (!p.serverLevel().addFreshEntity(m)) return false;
        if (respawn) EclipseCombatData.spend(p, 12);
        // Writing the link and clearing "dead" here is what lets tick and deployed recognise this
        // mob as the soldier's current body.
        s.putUUID("entity", m.getUUID());
        s.putBoolean("dead", false);
        return true;
    }

    /**
     * Recalcule les statistiques d'une ombre selon ses victimes, le niveau
     * du joueur et son grade de général. Appelé à l'invocation puis à
     * intervalle régulier ; rien n'est refait si aucune valeur n'a changé.
     */
    private static void applyShadowProgression(Mob mob,
                                               ServerPlayer owner,
                                               CompoundTag saved,
                                               boolean newlySpawned) {
        int ownerLevel = Math.max(0, owner.experienceLevel);
        int rank = ShadowProgression.soldierLevel(saved.getInt("kills"));
        boolean general = saved.getBoolean("general");
        ShadowProgression.ArmorTier armor = ShadowProgression.armorTier(ownerLevel);
        CompoundTag state = mob.getPersistentData();

        // The values cached on the mob let the frequent refresh from tick return early until the
        // owner's level, the rank, the general flag or a missing armour piece changes.
        if (!newlySpawned && state.contains("eclipse_shadow_resonance", Tag.TAG_INT)
                && state.getInt("eclipse_shadow_resonance") == ownerLevel
                && state.getInt("eclipse_shadow_rank") == rank
                && state.getBoolean("eclipse_shadow_general") == general
                && !missingShadowArmor(mob)) {
            return;
        }

        // The floor of 1 keeps the health ratio below from dividing by zero.
        double oldMax = Math.max(1, mob.getMaxHealth());
        float oldHealth = mob.getHealth();
        var maxHp = mob.getAttribute(Attributes.MAX_HEALTH);
        if (maxHp != null) {
            double total = ShadowProgression.health(saved.getDouble("health"), rank, ownerLevel, general);
            // Capped at 1024, and a non-finite total also becomes 1024, so an overflowing formula
            // still yields a usable maximum.
            maxHp.setBaseValue(Double.isFinite(total) ? Math.min(1024, total) : 1024);
        }

        // Un boss capturé part de sa propre attaque d'origine.
        var attack = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attack != null) {
            // A boss with a saved base attack scales from that value; every other shadow uses the
            // generic attack formula.
            double total = saved.getBoolean("eclipse_boss") && saved.contains("base_attack", Tag.TAG_DOUBLE)
                    ? ShadowProgression.bossAttack(saved.getDouble("base_attack"),
                            rank, ownerLevel, general)
                    : ShadowProgression.attack(rank, ownerLevel, general);
            attack.setBaseValue(total);
        }

        // Runs after the attack step and overwrites only the listed attributes with the captured
        // boss values.
        if (saved.getBoolean("eclipse_boss")) {
            restoreBossAttribute(mob, saved, "base_armor", Attributes.ARMOR);
            restoreBossAttribute(mob, saved, "base_speed", Attributes.MOVEMENT_SPEED);
            restoreBossAttribute(mob, saved, "base_toughness", Attributes.ARMOR_TOUGHNESS);
            restoreBossAttribute(mob, saved, "base_knockback_resist",
                    Attributes.KNOCKBACK_RESISTANCE);
            restoreBossAttribute(mob, saved, "base_attack_knockback",
                    Attributes.ATTACK_KNOCKBACK);
        }

        if (newlySpawned) {
            mob.setHealth(mob.getMaxHealth());
        } else {
            // Conserve le pourcentage de vie quand son maximum change.
            mob.setHealth((float) Math.min(mob.getMaxHealth(),
                    Math.max(1, oldHealth * mob.getMaxHealth() / oldMax)));
        }

        // Une ombre déjà vivante change de tenue quand son propriétaire
        // atteint un nouveau palier.
        if (newlySpawned || missingShadowArmor(mob)
                || !state.contains("eclipse_shadow_armor", Tag.TAG_INT)
                || state.getInt("eclipse_shadow_armor") != armor.ordinal()) {
            equipShadowArmor(mob, armor);
        }

        // A boss without a saved level shows level 1 in its name.
        String bossPrefix = saved.getBoolean("eclipse_boss")
                ? ("[BOSS Niv. "
                        + (saved.contains("boss_level", Tag.TAG_INT)
                                ? saved.getInt("boss_level") : 1) + "] ")
                : "";
        mob.setCustomName(Component.literal((general ? "Général — " : "")
                + bossPrefix + saved.getString("name")
                + " [Ombre " + rank + " | " + armor.label() + "]"));
        // Written last, so the early return only fires once every step above has been applied for
        // these values.
        state.putInt("eclipse_shadow_resonance", ownerLevel);
        state.putInt("eclipse_shadow_rank", rank);
        state.putBoolean("eclipse_shadow_general", general);
        state.putInt("eclipse_shadow_armor", armor.ordinal());
    }

    /** Rétablit un attribut capturé du boss ; une vitesse nulle ou négative est ignorée. */
    private static void restoreBossAttribute(Mob mob, CompoundTag saved, String key,
                                             Holder<Attribute> attributeHolder) {
        if (!saved.contains(key, Tag.TAG_DOUBLE)) {
            return;
        }
        double base = saved.getDouble(key);
        // Non-finite values are skipped for every key, not only speed.
        if (!Double.isFinite(base) || ("base_speed".equals(key) && base <= 0)) {
            return;
        }
        var attribute = mob.getAttribute(attributeHolder);
        if (attribute != null) {
            attribute.setBaseValue(base);
        }
    }

    /** Vrai si une pièce d'armure manque. */
    private static boolean missingShadowArmor(Mob mob) {
        // Any empty slot forces applyShadowProgression to run fully and re-equip all four pieces.
        return mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                || mob.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
                || mob.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
                || mob.getItemBySlot(EquipmentSlot.FEET).isEmpty();
    }

    /**
     * Replaces all four armour slots with new items of the tier; a tier without a case throws.
     */
    private static void equipShadowArmor(Mob mob, ShadowProgression.ArmorTier tier) {
        Item helmet;
        Item chestplate;
        Item leggings;
        Item boots;
        switch (tier) {
            case LEATHER -> {
                helmet = Items.LEATHER_HELMET;
                chestplate = Items.LEATHER_CHESTPLATE;
                leggings = Items.LEATHER_LEGGINGS;
                boots = Items.LEATHER_BOOTS;
            }
            case IRON -> {
                helmet = Items.IRON_HELMET;
                chestplate = Items.IRON_CHESTPLATE;
                leggings = Items.IRON_LEGGINGS;
                boots = Items.IRON_BOOTS;
            }
            case DIAMOND -> {
                helmet = Items.DIAMOND_HELMET;
                chestplate = Items.DIAMOND_CHESTPLATE;
                leggings = Items.DIAMOND_LEGGINGS;
                boots = Items.DIAMOND_BOOTS;
            }
            case NETHERITE -> {
                helmet = Items.NETHERITE_HELMET;
                chestplate = Items.NETHERITE_CHESTPLATE;
                leggings = Items.NETHERITE_LEGGINGS;
                boots = Items.NETHERITE_BOOTS;
            }
            default -> throw new IllegalStateException("Palier d'armure inconnu : " + tier);
        }
        mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(helmet));
        mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(chestplate));
        mob.setItemSlot(EquipmentSlot.LEGS, new ItemStack(leggings));
        mob.setItemSlot(EquipmentSlot.FEET, new ItemStack(boots));
    }

    public static void prepare(Mob m, ServerPlayer p, String role, int duration) {
        // The owner, role and active secret id are stamped on the mob; tick discards the mob if
        // the owner's active secret later differs from this "class".
        CompoundTag d=m.getPersistentData(); d.putUUID("eclipse_owner",p.getUUID()); d.putString("role",role); d.putString("class", EclipseSecrets.active(p).id());
        // Only a positive duration sets an expiry, measured on EclipseCombatData.now's clock.
        if (duration>0) d.putLong("expires",EclipseCombatData.now(p)+duration);
        // Persistence stops natural despawning, and disabling loot pickup keeps the mob's
        // equipment as set.
        m.setPersistenceRequired(); m.setCanPickUpLoot(false); m.setCustomNameVisible(true);
    }

    /**
     * Allows one summon per role; the beast lasts 2400 and the double 500 on the same clock, with
     * fixed health and attack rather than shadow progression.
     */
    public static boolean temporary(ServerPlayer p, boolean beast) {
        String role=beast?"beast":"double";
        if (minions(p).stream().anyMatch(m -> m.getPersistentData().getString("role").equals(role)))
            return fail(p,"Cette invocation est déjà déployée.");
        Mob m = beast ? EclipseEntities.BEAST.get().create(p.serverLevel()) : EclipseEntities.SHADOW.get().create(p.serverLevel());
        if (m == null) return false;
        // Looks for room only around one point offset by one block on x and z, unlike the ring
        // search used for army shadows.
        Vec3 pos = EclipseCombatWorld.safe(m,p.serverLevel(),p.position().add(1,0,1));
        if (pos==null) return fail(p,"Pas de place pour l'invocation.");
        prepare(m,p,role,beast?2400:500);
        // A wolf-based beast is tamed to the player so vanilla wolf behaviour treats the player as
        // owner.
        if (m instanceof Wolf w){w.setTame(true,true); w.setOwnerUUID(p.getUUID());}
        m.getAttribute(Attributes.MAX_HEALTH).setBaseValue(beast?100:35);
        m.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(beast?14:8); m.setHealth(m.getMaxHealth());
        m.setCustomName(Component.literal(beast?"Bête primordiale":"Double du Crépuscule"));
        m.moveTo(pos.x,pos.y,pos.z,p.getYRot(),0); return p.serverLevel().addFreshEntity(m);
    }

    public static boolean promote(ServerPlayer p) {
        // The soldier must be aimed at, as in aimedMinion: a visible shadow within 48 blocks near
        // the view centre.
        Mob m=aimedMinion(p,"shadow"); if (m==null) return fail(p,"Vise un de tes soldats à moins de 48 blocs.");
        CompoundTag chosen=entry(p,m.getPersistentData().getString("army_id")); if(chosen==null) return false;
        if(chosen.getBoolean("general")) return fail(p,"Ce soldat est déjà général.");
        // General is cleared on every entry first, so at most one general exists; recall then
        // deploy respawns all shadows with the new stats.
        for(Tag t:list(p,"army")) ((CompoundTag)t).putBoolean("general",false);
        chosen.putBoolean("general",true); recall(p,"shadow"); deploy(p); EclipseCombatData.save(p); return true;
    }

    public static boolean exchange(ServerPlayer p) {
        Mob m=aimedMinion(p,"shadow"); if(m==null) return fail(p,"Vise une ombre visible à moins de 48 blocs.");
        // Both destinations are checked before either entity moves, so a blocked spot cancels the
        // swap with nobody moved.
        Vec3 oldPos=p.position(), newPos=m.position(); Vec3 playerPos=EclipseCombatWorld.safe(p,p.serverLevel(),newPos); Vec3 shadowPos=EclipseCombatWorld.safe(m,p.serverLevel(),oldPos);
        if(playerPos==null||shadowPos==null) return fail(p,"Échange impossible : emplacement obstrué.");
        // The player moves through the connection so the client is resynced; fall distance is
        // reset so landing after the swap does not hurt.
        p.connection.teleport(playerPos.x,playerPos.y,playerPos.z,p.getYRot(),p.getXRot()); m.teleportTo(shadowPos.x,shadowPos.y,shadowPos.z); p.fallDistance=0;
        EclipseCombatWorld.particles(p,ParticleTypes.PORTAL,oldPos,40,.7); EclipseCombatWorld.particles(p,ParticleTypes.PORTAL,newPos,40,.7); return true;
    }

    public static void recall(ServerPlayer p, String role) {
        // A null role recalls every summon type; a shadow recall also unlinks every army entry.
        for (Mob m:minions(p)) if (role==null||m.getPersistentData().getString("role").equals(role)) m.discard();
        // Removing the links without touching "dead" lets deploy bring living soldiers back for
        // free while fallen ones still need mana.
        if (role==null||role.equals("shadow")) for(Tag t:list(p,"army")) ((CompoundTag)t).remove("entity");
        EclipseCombatData.save(p);
    }

    public static void tick(EntityTickEvent.Post e) {
        // Runs only on the server, only for summons, and only every 10 ticks.
        if (!(e.getEntity() instanceof Mob m) || !(m.level() instanceof ServerLevel level) || !EclipseCombatWorld.summon(m) || m.tickCount%10!=0) return;
        CompoundTag d=m.getPersistentData(); ServerPlayer p=level.getServer().getPlayerList().getPlayer(d.getUUID("eclipse_owner"));
        SecretClasses.Secret secret=p==null?null:EclipseSecrets.active(p);
        // The summon is removed when its owner is offline, dead, in another level, has no active
        // secret or a different one, or when its expiry has passed.
        if(p==null||!p.isAlive()||p.level()!=level||secret==null||!secret.id().equals(d.getString("class"))
            || (d.contains("expires")&&d.getLong("expires")<=EclipseCombatData.now(p))) { m.discard(); return; }
        if (d.getString("role").equals("shadow")) {
            CompoundTag soldier = entry(p,d.getString("army_id"));
            // A shadow no longer linked from its entry, after a recall, redeploy or removal from
            // the army, is discarded so only one body per soldier exists.
            if (soldier==null || !soldier.hasUUID("entity") || !soldier.getUUID("entity").equals(m.getUUID())) {
                m.discard(); return;
            }
            applyShadowProgression(m, p, soldier, false);
        }
        // The current target is kept while it stays an enemy within 32 blocks (1024). Otherwise
        // the owner's last hurt mob is used if it is an enemy within 24 blocks (576), else the
        // nearest enemy within 12 blocks of the summon, or none.
        if (m.getTarget()==null||!EclipseCombatWorld.enemy(p,m.getTarget())||m.distanceToSqr(m.getTarget())>1024) {
            LivingEntity t=p.getLastHurtMob(); if(t==null||!EclipseCombatWorld.enemy(p,t)||m.distanceToSqr(t)>576)
                t=EclipseCombatWorld.enemies(p,m.position(),12).stream().min(Comparator.comparingDouble(m::distanceToSqr)).orElse(null); m.setTarget(t);
        }
        // With "army_stay" set, idle summons stop moving and wolves sit; without it they follow
        // the owner.
        boolean stay = EclipseCombatData.state(p).getBoolean("army_stay");
        if(m instanceof Wolf w) w.setOrderedToSit(stay&&m.getTarget()==null);
        if(m.getTarget()==null && !stay) {
            // Beyond 28 blocks (784) an idle summon teleports beside the owner if there is room;
            // beyond 4 blocks (16) it walks there; closer it stays put.
            if(m.distanceToSqr(p)>784) {Vec3 v=EclipseCombatWorld.safe(m,level,p.position().add(2,0,0)); if(v!=null)m.teleportTo(v.x,v.y,v.z);}
            else if(m.distanceToSqr(p)>16) m.getNavigation().moveTo(p,1.15);
        } else if(m.getTarget()==null) m.getNavigation().stop();

        // Because the handler only passes on multiples of 10, this boss-shadow strike fires on
        // multiples of 70, against an enemy within 18 blocks (324).
        if (d.getString("role").equals("shadow") && m instanceof EclipseBossShadow
                && m.getTarget()!=null && EclipseCombatWorld.enemy(p,m.getTarget())
                && m.tickCount%70==0 && m.distanceToSqr(m.getTarget())<324) {
            LivingEntity target=m.getTarget();
            int rank=d.getInt("eclipse_shadow_rank");
            // Damage is 6 plus the cached rank, clamped to 6..26. Example: rank 5 deals 11; rank
            // 25 deals 26.
            target.hurt(m.damageSources().mobAttack(m), Math.max(6,Math.min(26,6+rank)));
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,target.getX(),target.getY()+target.getBbHeight()/2,target.getZ(),20,.5,.5,.5,.02);
        }
        // Aura spectrale légère autour des ombres.
        if (d.getString("role").equals("shadow")) {
            level.sendParticles(ParticleTypes.SOUL, m.getX(), m.getY() + m.getBbHeight() * .5,
                    m.getZ(), 2, m.getBbWidth() * .45, m.getBbHeight() * .40,
                    m.getBbWidth() * .45, .005);
            level.sendParticles(GHOST_DUST, m.getX(), m.getY() + m.getBbHeight() * .55,
                    m.getZ(), 2, m.getBbWidth() * .50, m.getBbHeight() * .40,
                    m.getBbWidth() * .50, .002);
            // Combined with the every-10 gate, this burst appears once every 40 ticks.
            if (m.tickCount % 40 == 0) {
                EclipseCombatWorld.particles(p, ParticleTypes.REVERSE_PORTAL,
                        m.position(), 8, .45);
            }
        }
    }

    public static void playerTick(ServerPlayer p) {
        // Drops expired corpses and shows soul particles over those within 24 blocks (576) in the
        // player's dimension.
        long now=EclipseCombatData.now(p); ListTag corpses=list(p,"corpses");
        for(int i=corpses.size()-1;i>=0;i--){CompoundTag c=corpses.getCompound(i); if(c.getLong("expires")<now)corpses.remove(i); else if(c.getString("dimension").equals(p.level().dimension().location().toString())&&p.distanceToSqr(position(c))<576)EclipseCombatWorld.particles(p,ParticleTypes.SOUL,position(c),2,.25);}
        // While the "resurrection" effect is active, fallen soldiers are respawned automatically;
        // spawnShadow rechecks mana and spends 12 each, so respawns stop when mana runs short.
        if(EclipseCombat.effectActive(p,"resurrection")) for(Tag t:list(p,"army")){CompoundTag s=(CompoundTag)t;if(s.getBoolean("dead")&&EclipseCombatData.mana(p)>=12)spawnShadow(p,s);}
    }

    /**
     * Reads the x, y and z saved on a corpse; a missing key reads as 0.
     */
    public static Vec3 position(CompoundTag c){return new Vec3(c.getDouble("x"),c.getDouble("y"),c.getDouble("z"));}

    private static final DustParticleOptions GHOST_DUST =
            new DustParticleOptions(new Vector3f(.42f, .15f, .72f), .85f);

    /**
     * The only NBT keys carried from a killed mob to its shadow, used both when capturing and when
     * rebuilding.
     */
    private static final String[] APPEARANCE_TAGS = {
            "Variant", "variant", "Color", "color", "Type", "type", "CatType", "FoxType",
            "Size", "IsBaby", "Age", "LeftHanded", "VillagerData", "CollarColor",
            "Sheared", "Saddle", "IsScreamingGoat", "IsChickenJockey", "HandItems",
            "ArmorItems", "HandDropChances", "ArmorDropChances", "CustomName",
            "CustomNameVisible"
    };
    /** Sauvegarde seulement des champs connus d'apparence, jamais tout le mob. */
    private static CompoundTag appearance(LivingEntity mob) {
        // Saves the whole mob, then keeps only whitelisted keys; a result longer than 8192
        // characters as text is replaced by an empty compound, so only bounded data reaches the
        // corpse list.
        CompoundTag source = mob.saveWithoutId(new CompoundTag());
        CompoundTag tag = new CompoundTag();
        for (String key : APPEARANCE_TAGS) {
            if (source.contains(key)) {
                tag.put(key, source.get(key).copy());
            }
        }
        return tag.toString().length() <= 8192 ? tag : new CompoundTag();
    }

    /** Recrée un modèle d'origine, puis lui applique uniquement son apparence visuelle. */
    private static Mob shadowFromOriginalType(ServerLevel level, CompoundTag saved) {
        if (saved.contains("mob_type", Tag.TAG_STRING)) {
            // Un Wither capturé devient toujours une ombre de boss.
            if ("minecraft:wither".equals(saved.getString("mob_type"))) {
                return EclipseEntities.BOSS_SHADOW.get().create(level);
            }
            Optional<EntityType<?>> savedType =
                    EntityType.byString(saved.getString("mob_type"));
            if (savedType.isPresent()) {
                try {
                    Entity entity = savedType.get().create(level);
                    if (entity instanceof Mob original) {
                        // Part des données du mob neuf, puis réapplique
                        // l'apparence capturée.
                        if (saved.contains("appearance", Tag.TAG_COMPOUND)) {
                            // Starts from the fresh mob's own saved data and overlays only
                            // appearance keys before loading, so position, UUID and everything
                            // else come from the new mob.
                            CompoundTag creation = original.saveWithoutId(new CompoundTag());
                            CompoundTag appearance = saved.getCompound("appearance");
                            for (String key : APPEARANCE_TAGS) {
                                if (appearance.contains(key)) {
                                    creation.put(key, appearance.get(key).copy());
                                }
                            }
                            original.load(creation);
                        }
                        return original;
                    }
                } catch (RuntimeException | LinkageError modError) {
                    // Un mob incompatible retombe sur le modèle de secours.
                    System.err.println("[Eclipse] Invocation incompatible pour "
                            + saved.getString("mob_type") + " : " + modError);
                }
            }
        }
        // Also reached for an unknown type id, a non-Mob type or no saved type at all; the boss
        // flag picks the boss model.
        return saved.getBoolean("eclipse_boss")
                ? EclipseEntities.BOSS_SHADOW.get().create(level)
                : EclipseEntities.SHADOW.get().create(level);
    }

    /** Cherche une place libre près du propriétaire, puis de plus en plus loin. */
    private static Vec3 findShadowSpawn(Mob mob, ServerPlayer owner) {
        ServerLevel level = owner.serverLevel();
        // First tries a random spot up to 2 blocks from the owner on each horizontal axis.
        Vec3 close = owner.position().add(owner.getRandom().nextInt(5) - 2, 0,
                owner.getRandom().nextInt(5) - 2);
        Vec3 safe = EclipseCombatWorld.safe(mob, level, close);
        if (safe != null) {
            return safe;
        }
        // Le premier rayon dépend de la largeur du mob.
        int radius = Math.min(32, Math.max(6, (int)Math.ceil(mob.getBbWidth()) + 4));
        for (int distance : new int[]{radius, Math.min(32, radius + 8), 32}) {
            // Probes the four cardinal directions at each distance, nearest ring first, at most 12
            // probes.
            for (int[] d : new int[][]{{1,0},{0,1},{-1,0},{0,-1}}) {
                safe = EclipseCombatWorld.safe(mob, level,
                        owner.position().add(d[0] * distance, 0, d[1] * distance));
                if (safe != null) {
                    return safe;
                }
            }
        }
        return null;
    }

    /**
     * Empêche une invocation d'Eclipse de cibler autre chose qu'un ennemi
     * de son propriétaire. Les autres mobs ne sont pas concernés.
     */
    public static void targetChanged(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Mob mob)
                || !EclipseCombatWorld.summon(mob)
                || !(mob.level() instanceof ServerLevel level)) {
            return;
        }
        // Clearing a target (null) is always allowed, so summons can drop a fight.
        LivingEntity proposed = event.getNewAboutToBeSetTarget();
        if (proposed == null) {
            return;
        }
        UUID ownerId = mob.getPersistentData().getUUID("eclipse_owner");
        ServerPlayer owner = level.getServer().getPlayerList().getPlayer(ownerId);
        // Any new target that is not an enemy of the owner is refused, and so is every target
        // while the owner is offline.
        if (owner == null || !EclipseCombatWorld.enemy(owner, proposed)) {
            event.setCanceled(true);
        }
    }

    /**
     * Returns false so callers can write return fail(...) to report and stop in one step.
     */
    private static boolean fail(ServerPlayer p, String message) { p.sendSystemMessage(Component.literal("[Eclipse] "+message)); return false; }
}

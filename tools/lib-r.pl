#!/usr/bin/perl
# Write a small R.java for each AAR package, holding only the fields its R.txt names, with the ids
# aapt gave the app's full R.java (what AGP does for non-namespaced libraries).
# Usage: lib-r.pl <app R.java> <out dir> <package>=<R.txt> ...
use strict; use warnings; use File::Path qw(make_path);
my ($appR, $out, @libs) = @ARGV;
open(my $in, '<', $appR) or die "$appR: $!";
my (%val, $cls, $arr, $buf);
while (my $l = <$in>) {
  if (defined $arr) { $buf .= $l; if ($l =~ /};/) { $buf =~ s/\s+/ /g; $val{"$cls/$arr"} = "int[] $arr = {$buf"; undef $arr; } next; }
  if ($l =~ /^\s*public static final class (\w+)\s*\{/) { $cls = $1; next; }
  if ($l =~ /^\s*public static final int\[\] (\w+)\s*=\s*\{(.*)$/) { $arr = $1; $buf = $2; if ($buf =~ /};/) { $val{"$cls/$arr"} = "int[] $arr = {$buf"; undef $arr; } next; }
  if ($l =~ /^\s*public static final int (\w+)\s*=\s*([^;]+);/) { $val{"$cls/$1"} = "int $1 = $2;"; }
}
close $in;
my (%txts, @order);
for my $spec (@libs) {            # two AARs may share a package: merge their R.txt
  my ($pkg, $rtxt) = split /=/, $spec, 2;
  push @order, $pkg unless $txts{$pkg};
  push @{$txts{$pkg}}, $rtxt;
}
for my $pkg (@order) {
  my (%by, $missing);
  my $rtxt = join(' ', @{$txts{$pkg}});
  for my $t (@{$txts{$pkg}}) {
    open(my $r, '<', $t) or die "$t: $!";
    while (<$r>) {
      next unless /^int(?:\[\])? (\w+) (\w+) /;
      my $v = $val{"$1/$2"};
      if (defined $v) { $by{$1}{$2} = $v } else { $missing++ }
    }
    close $r;
  }
  (my $dir = $pkg) =~ s{\.}{/}g; $dir = "$out/$dir"; make_path($dir);
  open(my $o, '>', "$dir/R.java") or die "$dir/R.java: $!";
  print $o "/* generated from the app's R.java and $rtxt */\npackage $pkg;\n\npublic final class R {\n  private R() {}\n";
  for my $c (sort keys %by) {
    print $o "  public static final class $c {\n    private $c() {}\n";
    print $o "    public static final $by{$c}{$_}\n" for sort keys %{$by{$c}};
    print $o "  }\n";
  }
  print $o "}\n"; close $o;
  print STDERR "lib-r: $pkg: $missing R.txt entries have no resource in the apk\n" if $missing;
}
